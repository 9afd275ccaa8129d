// Stand-in for the 1.15 server: copies items between the Bukkit API and the server, keeping their whole tag.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private static final String NAMESPACE = "minecraft:";

    private CraftItemStack() {
    }

    /**
     * A null original throws here, where CraftBukkit returns the empty stack for null or air.
     */
    public static net.minecraft.server.v1_15_R1.ItemStack asNMSCopy(ItemStack original) {
        NBTTagCompound saved = new NBTTagCompound();
        saved.setString("id", NAMESPACE + original.getType().name().toLowerCase());
        saved.set("Count", new NBTBase((byte) original.getAmount()));
        if (original.hasItemMeta()) saved.set("tag", ((CraftMetaItem) original.getItemMeta()).getTag());
        return new net.minecraft.server.v1_15_R1.ItemStack(saved);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_15_R1.ItemStack original) {
        NBTTagCompound saved = original.save(new NBTTagCompound());
        Material type = Material.valueOf(saved.getString("id").substring(NAMESPACE.length()).toUpperCase());
        ItemStack stack = new ItemStack(type, saved.getInt("Count"));
        stack.setItemMeta(new CraftMetaItem(saved.getCompound("tag")));
        return stack;
    }
}
