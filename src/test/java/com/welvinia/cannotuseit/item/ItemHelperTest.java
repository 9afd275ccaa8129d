/*
 * Checks ItemHelper on a server installed once before all tests: names, tag dumps, item creation,
 * lore editing, damage, durability odds, spawners and spawn eggs. Several tests also read results
 * through NbtHelper. One test forces VersionCheck's private serverMinor by reflection and restores
 * it in a finally block, so tests that run after it see the real version.
 */
package com.welvinia.cannotuseit.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvinia.cannotuseit.nbt.NbtHelper;
import com.welvinia.cannotuseit.version.VersionCheck;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemHelperTest {
    @BeforeAll
    static void startServer() {
        Bukkit.setServer(new CraftServer());
    }

    private static ItemStack named(Material material, String name) {
        // setDisplayName returns the item it was given, which lets this helper build and name in
        // one expression.
        return ItemHelper.setDisplayName(new ItemStack(material), name);
    }

    @Test
    void itemNames() {
        ItemStack blade = named(Material.DIAMOND_SWORD, "\u00a7cBlade");
        assertEquals("\u00a7cBlade", ItemHelper.getItemName(blade));
        assertEquals("Blade", ItemHelper.getDisplayName(blade, true));
        assertEquals("Diamond Sword", ItemHelper.getItemName(new ItemStack(Material.DIAMOND_SWORD)));
        assertEquals("Diamond Sword", ItemHelper.createItemFromString("diamond_sword:3"));
        assertEquals("Diamond Sword", ItemHelper.createItemFromString("diamond_sword:x"));
        assertEquals("Diamond Sword", ItemHelper.createItemFromString("diamond_sword"));
    }

    @Test
    void tagStringHoldsIdCountAndTag() {
        ItemStack blade = ItemHelper.createNamedItem(Material.DIAMOND_SWORD, 12, "Blade", null);
        String snbt = ItemHelper.getTagString(blade);
        // Count appears as 1b because a byte tag prints with the b suffix. The assertion message
        // carries the whole dump so that a failure shows it.
        assertTrue(snbt.startsWith("{id:\"minecraft:diamond_sword\",Count:1b,tag:{"), snbt);
        // The damage given to createNamedItem, 12, is expected inside the tag as Damage:12 next to
        // the name.
        assertTrue(snbt.contains("Name:\"Blade\"") && snbt.contains("Damage:12"), snbt);
    }

    @Test
    void itemCreation() {
        ItemStack wool = ItemHelper.createDamagedItem(Material.WHITE_WOOL, 2, (short) 14);
        // Data 14 picks RED in the legacy colour order, and the amount 2 is kept.
        assertEquals(Material.RED_WOOL, wool.getType());
        assertEquals(2, wool.getAmount());

        ItemStack stack = ItemHelper.createItemStack(Material.DIAMOND_SWORD, 1, (short) 7, (byte) 0);
        assertEquals(7, stack.getDurability());

        ItemStack sword = ItemHelper.createItemWithLore(Material.DIAMOND_SWORD, "Blade", Arrays.asList("a", "b"));
        assertEquals("Blade", ItemHelper.getItemName(sword));
        assertEquals(Arrays.asList("a", "b"), sword.getItemMeta().getLore());
        ItemHelper.addLoreLine(sword, "c\nd");
        assertEquals(Arrays.asList("a", "b", "c", "d"), sword.getItemMeta().getLore());
        // An empty name leaves the earlier name "Blade" in place.
        ItemHelper.setDisplayName(sword, "");
        assertEquals("Blade", ItemHelper.getItemName(sword));

        // A single lore string becomes a one-line lore list.
        ItemStack plain = ItemHelper.createItemWithName(Material.STONE, "Rock", "heavy");
        assertEquals("Rock", ItemHelper.getItemName(plain));
        assertEquals(Collections.singletonList("heavy"), plain.getItemMeta().getLore());
    }

    @Test
    void colourVariantsFollowLegacyData() {
        // the longest suffix is tried first: a pane is not taken for glass
        assertEquals(Material.BLACK_STAINED_GLASS_PANE,
                ItemHelper.createDamagedItem(Material.WHITE_STAINED_GLASS_PANE, 1, (short) 15).getType());
        // data outside 0..15 gives white
        assertEquals(Material.WHITE_WOOL, ItemHelper.createDamagedItem(Material.WHITE_WOOL, 1, (short) 16).getType());
        // a material without colours keeps its type and takes the value as damage
        ItemStack sword = ItemHelper.createDamagedItem(Material.DIAMOND_SWORD, 1, (short) 5);
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        assertEquals(5, sword.getDurability());
    }

    @Test
    void loreLists() {
        List<String> lore = new ArrayList<>();
        ItemHelper.addLoreLines(lore, "- ", "x\n\ny");
        ItemHelper.addLoreText(lore, "z");
        // The blank line between x and y is skipped, and addLoreText adds "z" without any prefix.
        assertEquals(Arrays.asList("- x", "- y", "z"), lore);

        ItemStack item = ItemHelper.createItemWithLore(Material.STONE, "Rock", Arrays.asList("a", "b1", "b2"));
        // The pattern needs to match only part of a line ("^b" hits "b1"), and only the first hit
        // is replaced, so "b2" stays.
        ItemHelper.replaceLoreLine(item, "^b", "B");
        assertEquals(Arrays.asList("a", "B", "b2"), item.getItemMeta().getLore());
        ItemHelper.replaceLoreLine(item, "nothing", "N");
        assertEquals(Arrays.asList("a", "B", "b2"), item.getItemMeta().getLore());

        ItemStack bare = new ItemStack(Material.STONE);
        // An item with no lore gains none when nothing matches.
        ItemHelper.replaceLoreLine(bare, "a", "A");
        assertFalse(bare.getItemMeta().hasLore());
    }

    @Test
    void damageableItems() {
        for (Material tool : new Material[] {Material.DIAMOND_SWORD, Material.IRON_AXE, Material.IRON_PICKAXE,
                Material.IRON_SHOVEL, Material.IRON_HOE, Material.SHEARS}) {
            assertTrue(ItemHelper.isDamageable(new ItemStack(tool)), tool.name());
        }
        assertFalse(ItemHelper.isDamageable(new ItemStack(Material.STONE)));
        // Null gives false rather than an exception.
        assertFalse(ItemHelper.isDamageable(null));
    }

    @Test
    void damageItemBreaksAtMaxDurability() {
        CraftPlayer player = new CraftPlayer();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        player.getInventory().addItem(sword);

        // At 1500 damage the sword survives, with durability exactly 1500 and no sound played.
        ItemHelper.damageItem(player, sword, 1500);
        assertEquals(1500, sword.getDurability());
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        assertTrue(player.getInventory().contains(sword));
        assertTrue(player.getSoundsPlayed().isEmpty());

        // Another 61 brings the total to 1561, where the sword breaks: AIR, gone from the
        // inventory, and one ENTITY_ITEM_BREAK sound.
        ItemHelper.damageItem(player, sword, 61);
        assertEquals(Material.AIR, sword.getType());
        assertFalse(player.getInventory().contains(sword));
        assertEquals(Collections.singletonList(Sound.ENTITY_ITEM_BREAK), player.getSoundsPlayed());
    }

    @Test
    void durabilityLevel() {
        // A plain sword always takes damage (1) and an unbreakable one never does (0).
        assertEquals(1, ItemHelper.getDurabilityLevel(new ItemStack(Material.DIAMOND_SWORD)));
        ItemStack unbreakable = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = unbreakable.getItemMeta();
        meta.setUnbreakable(true);
        unbreakable.setItemMeta(meta);
        assertEquals(0, ItemHelper.getDurabilityLevel(unbreakable));

        // unbreaking III lets one use in four take damage
        ItemStack enchanted = new ItemStack(Material.DIAMOND_SWORD);
        enchanted.addEnchantment(Enchantment.DURABILITY, 3);
        int damaged = 0;
        // Over 2000 calls the expected count is 2000 / 4 = 500. The bounds of 350 and 650 allow
        // for the randomness.
        for (int i = 0; i < 2000; i++) damaged += ItemHelper.getDurabilityLevel(enchanted);
        assertTrue(damaged > 350 && damaged < 650, "damaged " + damaged + " of 2000");
    }

    @Test
    void spawners() {
        ItemStack spawner = ItemHelper.createSpawnerItem(EntityType.ZOMBIE, "Zombie Spawner", Arrays.asList("Spawns zombies"));
        assertEquals(Material.SPAWNER, spawner.getType());
        assertEquals("Zombie Spawner", ItemHelper.getItemName(spawner));
        assertEquals(Arrays.asList("Spawns zombies"), spawner.getItemMeta().getLore());
        assertEquals(EntityType.ZOMBIE, ItemHelper.getSpawnedEntityType(spawner));
        // PLAYER cannot be spawned, so creation is refused.
        assertThrows(IllegalArgumentException.class,
                () -> ItemHelper.createSpawnerItem(EntityType.PLAYER, "Player Spawner", Arrays.asList("no")));
    }

    @Test
    void spawnEggs() {
        ItemStack egg = ItemHelper.createSpawnEggItem(EntityType.ZOMBIE);
        assertEquals(Material.ZOMBIE_SPAWN_EGG, egg.getType());
        // The entity id is stored without a namespace.
        assertEquals("zombie", NbtHelper.getNestedString(egg, "EntityTag", "id"));
        assertEquals(EntityType.ZOMBIE, ItemHelper.getSpawnedEntityType(egg));
    }

    @Test
    void spawnEggTypesMapOntoEntityTypes() {
        assertEquals(EntityType.MUSHROOM_COW, ItemHelper.getSpawnedEntityType(new ItemStack(Material.MOOSHROOM_SPAWN_EGG)));
        assertEquals(EntityType.PIG_ZOMBIE, ItemHelper.getSpawnedEntityType(new ItemStack(Material.ZOMBIE_PIGMAN_SPAWN_EGG)));
        // A material that is not an egg gives null rather than an exception.
        assertNull(ItemHelper.getSpawnedEntityType(new ItemStack(Material.STONE)));
    }

    @Test
    void spawnEggEntityTagOnServerBefore113() throws Exception {
        // Here the id carries the minecraft: namespace, which the lookup must still map to
        // MUSHROOM_COW.
        ItemStack egg = NbtHelper.setNestedString(new ItemStack(Material.MOOSHROOM_SPAWN_EGG), "EntityTag", "id", "minecraft:mooshroom");
        Field minor = VersionCheck.class.getDeclaredField("serverMinor");
        minor.setAccessible(true);
        // With minor forced to 12 the server counts as older than 1.13, and the type is expected
        // to come from this EntityTag id.
        minor.set(null, 12);
        try {
            assertEquals(EntityType.MUSHROOM_COW, ItemHelper.getSpawnedEntityType(egg));
        } finally {
            // Restored in finally, so a failed assertion does not leave minor 12 for later tests.
            minor.set(null, -1);
        }
    }
}
