// Stand-in for the 1.15 server: a player's inventory, a list of the stacks it holds.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer implements PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        // Never fills up or merges stacks, so the leftover map is always empty, unlike Bukkit.
        this.items.addAll(Arrays.asList(items));
        return new HashMap<>();
    }

    @Override
    public boolean contains(ItemStack item) {
        return items.contains(item);
    }

    @Override
    public void remove(ItemStack item) {
        items.removeIf(item::equals);
    }
}
