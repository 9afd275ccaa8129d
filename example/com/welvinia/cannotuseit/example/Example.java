/*
 * Drives ItemHelper, NbtHelper and VersionCheck through ten numbered sections and prints each
 * result to standard output. A server is installed before anything else. Items carry over between
 * sections: the named sword from section 3 takes the custom NBT keys of section 8, and the lored
 * sword from section 3 is edited again in section 4. The NbtHelper setters hand back an item,
 * which is reassigned at each step, while removeKey changes the item it is given.
 */
package com.welvinia.cannotuseit.example;

import com.welvinia.cannotuseit.item.ItemHelper;
import com.welvinia.cannotuseit.nbt.NbtHelper;
import com.welvinia.cannotuseit.version.VersionCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_15_R1.NBTTagCompound;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

// Plays the server's part on the stand-in 1.15 server and calls the helpers of each job as a plugin does.
public class Example {
    public static void main(String[] args) {
        // Installs the server before any helper call. VersionCheckTest shows that this server
        // gives the version string v1_15_R1, which the version checks in section 9 rely on.
        Bukkit.setServer(new CraftServer());

        System.out.println("1. Item names");
        // The name starts with a colour code, a section sign and one character. The tests show
        // that getItemName keeps the code, while getDisplayName with stripColors true gives plain
        // "Blade".
        ItemStack blade = ItemHelper.createItemWithName(Material.DIAMOND_SWORD, "\u00a7cBlade", null);
        System.out.println("  getItemName: " + ItemHelper.getItemName(blade));
        System.out.println("  getDisplayName(stripColors): " + ItemHelper.getDisplayName(blade, true));
        // The result is a name string, not an item. The tests show that "diamond_sword:3",
        // "diamond_sword:x" and "diamond_sword" all give "Diamond Sword", so the part after the
        // colon does not change it.
        System.out.println("  createItemFromString(diamond_sword:3): " + ItemHelper.createItemFromString("diamond_sword:3"));

        System.out.println("2. NBT dump");
        // The damage is set before the dump so that it appears inside the tag part. The tests
        // expect the form {id:"minecraft:diamond_sword",Count:1b,tag:{...Damage:12...}}.
        blade.setDurability((short) 12);
        System.out.println("  getTagString: " + ItemHelper.getTagString(blade));

        System.out.println("3. Item creation");
        // Data 14 is RED in the MaterialUtil.DataVariant order, so this prints "2 RED_WOOL" rather
        // than white wool.
        ItemStack wool = ItemHelper.createDamagedItem(Material.WHITE_WOOL, 2, (short) 14);
        System.out.println("  createDamagedItem(WHITE_WOOL, 2, 14): " + wool.getAmount() + " " + wool.getType());
        // The number 5 goes in as damage and the last string becomes the single lore line.
        ItemStack named = ItemHelper.createNamedItem(Material.DIAMOND_SWORD, 5, "Sting", "Glows blue");
        System.out.println("  createNamedItem: " + ItemHelper.getItemName(named) + " " + named.getItemMeta().getLore()
                + " damage " + named.getDurability());
        ItemStack lored = ItemHelper.createItemWithLore(Material.DIAMOND_SWORD, "Blade", Arrays.asList("a", "b"));
        ItemHelper.setDisplayName(lored, "Sword");
        // The newline splits the text into two lore lines, so the lore becomes [a, b, c, d].
        ItemHelper.addLoreLine(lored, "c\nd");
        System.out.println("  createItemWithLore, setDisplayName, addLoreLine: " + ItemHelper.getItemName(lored) + " "
                + lored.getItemMeta().getLore());

        System.out.println("4. Lore lists");
        List<String> lore = new ArrayList<>();
        // The tests show that the blank middle line is dropped, giving "- x" and "- y".
        // addLoreText then appends "z" without the prefix.
        ItemHelper.addLoreLines(lore, "- ", "x\n\ny");
        ItemHelper.addLoreText(lore, "z");
        System.out.println("  addLoreLines, addLoreText: " + lore);
        // Only the first line the pattern hits is replaced, as the tests show. From [a, b, c, d]
        // this gives [a, B, c, d].
        ItemHelper.replaceLoreLine(lored, "^[bc]$", "B");
        System.out.println("  replaceLoreLine: " + lored.getItemMeta().getLore());

        System.out.println("5. Durability");
        CraftPlayer player = new CraftPlayer();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addEnchantment(Enchantment.DURABILITY, 3);
        // The sword is put in the player's inventory so that damageItem has an inventory to take
        // it out of when it breaks.
        player.getInventory().addItem(sword);
        System.out.println("  isDamageable: sword " + ItemHelper.isDamageable(sword) + ", stone "
                + ItemHelper.isDamageable(new ItemStack(Material.STONE)));
        System.out.println("  getDurabilityLevel (unbreaking III): " + ItemHelper.getDurabilityLevel(sword));
        // On a plain diamond sword the tests see no break at 1500 damage. After a further 61, a
        // total of 1561, the type becomes AIR, the sword leaves the inventory and one item-break
        // sound is recorded.
        ItemHelper.damageItem(player, sword, 1561);
        System.out.println("  damageItem to max: " + sword.getType() + ", in inventory "
                + player.getInventory().contains(sword) + ", sounds " + player.getSoundsPlayed());

        System.out.println("6. Spawners");
        // A type that cannot be spawned, such as PLAYER, makes this throw
        // IllegalArgumentException.
        ItemStack spawner = ItemHelper.createSpawnerItem(EntityType.ZOMBIE, "Zombie Spawner", Arrays.asList("Spawns zombies"));
        System.out.println("  createSpawnerItem: " + spawner.getType() + " " + ItemHelper.getItemName(spawner)
                + ", spawns " + ItemHelper.getSpawnedEntityType(spawner));

        System.out.println("7. Spawn eggs");
        ItemStack egg = ItemHelper.createSpawnEggItem(EntityType.ZOMBIE);
        System.out.println("  createSpawnEggItem: " + egg.getType() + " EntityTag.id "
                + NbtHelper.getNestedString(egg, "EntityTag", "id") + ", spawns " + ItemHelper.getSpawnedEntityType(egg));
        // Egg material names and entity names differ, so this egg reports MUSHROOM_COW.
        System.out.println("  MOOSHROOM_SPAWN_EGG spawns "
                + ItemHelper.getSpawnedEntityType(new ItemStack(Material.MOOSHROOM_SPAWN_EGG)));

        System.out.println("8. NBT on items");
        ItemStack item = NbtHelper.setString(named, "owner", "Steve");
        item = NbtHelper.setInteger(item, "kills", 7);
        item = NbtHelper.setLong(item, "since", 1600000000000L);
        item = NbtHelper.setShort(item, "tier", (short) 2);
        item = NbtHelper.setDouble(item, "bonus", 1.5);
        item = NbtHelper.setBoolean(item, "soulbound", true);
        // Writes key "world" inside a compound named "origin", which getNestedString reads back
        // through the same two names.
        item = NbtHelper.setNestedString(item, "origin", "world", "nether");
        // Adds an empty compound under "extra", which prints as {}.
        item = NbtHelper.setNewTag(item, "extra");
        System.out.println("  get: " + NbtHelper.getString(item, "owner") + " " + NbtHelper.getInteger(item, "kills") + " "
                + NbtHelper.getLong(item, "since") + " " + NbtHelper.getShort(item, "tier") + " "
                + NbtHelper.getDouble(item, "bonus") + " " + NbtHelper.getBoolean(item, "soulbound") + " "
                + NbtHelper.getNestedString(item, "origin", "world"));
        System.out.println("  getTagValues: " + NbtHelper.getTagValues(item));
        // From here on the calls work on the server-side tag object, not on the Bukkit item.
        Object tag = NbtHelper.cloneTag(CraftItemStack.asNMSCopy(item));
        NbtHelper.setIntegerOf(tag, "level", 3);
        // getSubTagOf returns Object, hence the cast. The display compound holds Name and then
        // Lore, and the Lore entry is read as a list.
        NBTTagCompound display = (NBTTagCompound) NbtHelper.getSubTagOf(tag, "display");
        System.out.println("  raw tag: level " + NbtHelper.getIntegerOf(tag, "level") + ", display "
                + NbtHelper.getMapValues(display) + ", lore list " + NbtHelper.getTagList(display.get("Lore")));
        // Unlike the setters above, removeKey changes the item passed and returns nothing that is
        // used.
        NbtHelper.removeKey(item, "owner");
        System.out.println("  removeKey(owner): hasKey " + NbtHelper.hasKey(item, "owner"));

        System.out.println("9. Server version");
        // Prints v1_15_R1, major 1, minor 15, true for at least 1.13 and false for at most 1.14.
        System.out.println("  " + VersionCheck.getServerVersion() + ": major " + VersionCheck.getServerMajor(VersionCheck.getServerVersion())
                + ", minor " + VersionCheck.getServerMinor(VersionCheck.getServerVersion()) + ", at least 1.13 "
                + VersionCheck.isServerVersionAtLeast(1, 13) + ", at most 1.14 " + VersionCheck.isServerVersionAtMost(1, 14));

        System.out.println("10. Plugin version");
        // A plugin whose description gives the name Demo and the version 2.3.
        Plugin plugin = () -> new PluginDescriptionFile("Demo", "2.3");
        // The tests expect true for 2.1 and false for 3.0. checkPluginVersion with exact major set
        // gives false for 1.0, because the majors 1 and 2 differ.
        System.out.println("  " + plugin.getDescription().getName() + " 2.3 compatible with 2.1: "
                + VersionCheck.isPluginCompatible(plugin, "2.1") + ", with 3.0: " + VersionCheck.isPluginCompatible(plugin, "3.0")
                + ", checkPluginVersion(1.0, exact major): " + VersionCheck.checkPluginVersion(plugin, "1.0", true));
    }
}
