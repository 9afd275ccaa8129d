// Stand-in for the Bukkit API: the meta of an item.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    boolean isUnbreakable();

    void setUnbreakable(boolean unbreakable);
}
