// Stand-in for the Bukkit API: the meta of an item that takes damage.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    void setDamage(int damage);
}
