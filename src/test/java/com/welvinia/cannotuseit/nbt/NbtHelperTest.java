/*
 * Checks NbtHelper both on Bukkit items and on raw server tags. The item tests start from blade(),
 * a named sword with one lore line and damage 9, and assertKept confirms that writing custom keys
 * leaves the name, lore and damage as they were. Item setters return an item that each step
 * reassigns, while removeKey is checked to change the item passed.
 */
package com.welvinia.cannotuseit.nbt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvinia.cannotuseit.item.ItemHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NbtHelperTest {
    @BeforeAll
    static void startServer() {
        Bukkit.setServer(new CraftServer());
    }

    private static ItemStack blade() {
        ItemStack blade = ItemHelper.createItemWithLore(Material.DIAMOND_SWORD, "Blade", Arrays.asList("sharp"));
        // The damage is set after creation so that assertKept can later check 9 survived the NBT
        // writes.
        blade.setDurability((short) 9);
        return blade;
    }

    private static void assertKept(ItemStack item) {
        assertEquals("Blade", ItemHelper.getItemName(item));
        assertEquals(Arrays.asList("sharp"), item.getItemMeta().getLore());
        assertEquals(9, item.getDurability());
    }

    @Test
    void setAndGetOnItems() {
        ItemStack item = NbtHelper.setString(blade(), "owner", "Steve");
        item = NbtHelper.setInteger(item, "kills", 7);
        // 1600000000000 is larger than the int maximum of 2147483647, so this checks that the full
        // long value comes back.
        item = NbtHelper.setLong(item, "since", 1600000000000L);
        item = NbtHelper.setShort(item, "tier", (short) 2);
        item = NbtHelper.setDouble(item, "bonus", 1.5);
        item = NbtHelper.setBoolean(item, "soulbound", true);
        assertEquals("Steve", NbtHelper.getString(item, "owner"));
        assertEquals(7, NbtHelper.getInteger(item, "kills"));
        assertEquals(1600000000000L, NbtHelper.getLong(item, "since"));
        assertEquals((short) 2, NbtHelper.getShort(item, "tier"));
        assertEquals(1.5, NbtHelper.getDouble(item, "bonus"));
        assertTrue(NbtHelper.getBoolean(item, "soulbound"));
        assertTrue(NbtHelper.hasKey(item, "owner"));
        // An absent key reports false rather than throwing.
        assertFalse(NbtHelper.hasKey(item, "missing"));
        assertKept(item);
    }

    @Test
    void nestedAndNewTags() {
        ItemStack item = NbtHelper.setNestedString(blade(), "origin", "world", "nether");
        item = NbtHelper.setNewTag(item, "extra");
        assertEquals("nether", NbtHelper.getNestedString(item, "origin", "world"));
        assertTrue(NbtHelper.hasKey(item, "extra"));
        // The new compound is present and empty, so it prints as {}.
        assertEquals("{}", NbtHelper.getSubTagOf(NbtHelper.cloneTag(CraftItemStack.asNMSCopy(item)), "extra").toString());
        assertKept(item);
    }

    @Test
    void tagValuesHoldWhatWasSet() {
        ItemStack item = NbtHelper.setString(new ItemStack(Material.STONE), "owner", "Steve");
        item = NbtHelper.setInteger(item, "kills", 7);
        // The values come back in the order they were set, as tag text: the string quoted and the
        // int without a suffix.
        assertEquals("[\"Steve\", 7]", NbtHelper.getTagValues(item).toString());
    }

    @Test
    void removeKeyRemovesFromTheItemPassed() {
        ItemStack item = NbtHelper.setString(blade(), "owner", "Steve");
        NbtHelper.removeKey(item, "owner");
        assertFalse(NbtHelper.hasKey(item, "owner"));
        assertKept(item);
    }

    @Test
    void rawTagCalls() {
        // Works on the server-side tag of the item, so the Of setters and getters are tested apart
        // from any Bukkit item.
        Object tag = NbtHelper.cloneTag(CraftItemStack.asNMSCopy(blade()));
        NbtHelper.setIntegerOf(tag, "kills", 7);
        NbtHelper.setLongOf(tag, "since", 5L);
        NbtHelper.setShortOf(tag, "tier", (short) 2);
        NbtHelper.setDoubleOf(tag, "bonus", 1.5);
        NbtHelper.setBooleanOf(tag, "soulbound", true);
        assertEquals(7, NbtHelper.getIntegerOf(tag, "kills"));
        assertEquals(5L, NbtHelper.getLongOf(tag, "since"));
        assertEquals((short) 2, NbtHelper.getShortOf(tag, "tier"));
        assertEquals(1.5, NbtHelper.getDoubleOf(tag, "bonus"));
        assertTrue(NbtHelper.getBooleanOf(tag, "soulbound"));

        Object display = NbtHelper.getSubTagOf(tag, "display");
        // The display compound holds the name given through createItemWithLore.
        assertEquals("Blade", NbtHelper.getStringOf(display, "Name"));
        Collection values = NbtHelper.getMapValues(display);
        // The display compound holds exactly two values, Name and Lore.
        assertEquals(2, values.size());
        // The second value, Lore, is a list tag with the single line "sharp".
        List lore = NbtHelper.getTagList(values.toArray()[1]);
        assertEquals("[\"sharp\"]", lore.toString());

        // without a tag, the setters start a new compound
        assertEquals(3, NbtHelper.getIntegerOf(NbtHelper.setIntegerOf(null, "level", 3), "level"));
    }
}
