// Stand-in for the Bukkit API: a player's inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    boolean contains(ItemStack item);

    void remove(ItemStack item);
}
