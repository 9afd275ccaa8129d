// Stand-in for the Bukkit API: a stack of items. Its meta, damage and enchantments live in one
// NBT compound, as on a 1.15 server, so that they all survive a round trip through the server.
package org.bukkit.inventory;

import net.minecraft.server.v1_15_R1.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * No equals is defined, so two stacks match only when they are the same object; Bukkit's ItemStack
 * compares type, amount and meta.
 */
public class ItemStack {
    private Material type;
    private int amount;
    private NBTTagCompound tag = new NBTTagCompound();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type, amount, damage, null);
    }

    /**
     * data is ignored here; Bukkit builds legacy material data from it.
     */
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        if (damage != 0) setDurability(damage);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return (short) tag.getInt("Damage");
    }

    public void setDurability(short durability) {
        tag.setInt("Damage", durability);
    }

    // Modern (1.13+) materials carry no legacy MaterialData.
    public MaterialData getData() {
        return null;
    }

    public boolean hasItemMeta() {
        return !tag.isEmpty();
    }

    public ItemMeta getItemMeta() {
        return new CraftMetaItem(tag);
    }

    public boolean setItemMeta(ItemMeta meta) {
        tag = meta == null ? new NBTTagCompound() : ((CraftMetaItem) meta).getTag();
        return true;
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        NBTTagCompound enchantments = tag.getCompound("Enchantments");
        enchantments.setShort(enchantment.getName(), (short) level);
        tag.set("Enchantments", enchantments);
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return getEnchantmentLevel(enchantment) > 0;
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag.getCompound("Enchantments").getShort(enchantment.getName());
    }
}
