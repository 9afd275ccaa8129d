package com.welvinia.cannotuseit.item;

import com.welvinia.cannotuseit.core.Globals;
import com.welvinia.cannotuseit.core.text.TextUtil;
import com.welvinia.cannotuseit.core.util.material.MaterialUtil;
import com.welvinia.cannotuseit.nbt.NbtHelper;
import com.welvinia.cannotuseit.core.util.reflection.ReflectionUtil;
import com.welvinia.cannotuseit.core.util.sound.SoundUtil;
import com.welvinia.cannotuseit.core.util.spawner.SpawnerUtil;
import com.welvinia.cannotuseit.version.VersionCheck;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.material.SpawnEgg;

public class ItemHelper {
    private static Sound breakSound;

    private static Random random;

    private static Class craftItemStackClass;

    private static Method asNmsCopyMethod;

    private static Class nmsItemStackClass;

    private static Constructor nmsItemStackConstructor;

    private static Method saveMethod;

    private static Method getNameMethod;

    private static Class chatComponentClass;

    private static Method fromComponentMethod;

    private static Method chatToPlainTextMethod;

    private static Class baseComponentClass;

    private static Class emptyTagClass;

    private static Constructor emptyTagConstructor;

    private static boolean reflectionReady;

    private static String[] colorSuffixes;

    private static Material spawnerMaterial;

    public static int usageCount = 0;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    static {
        // Unpacks the string table: two packed sources of length-prefixed chunks, each chunk XOR-masked
        String[] strings = new String[60];
        int count = 0;
        String packed = "$x\u0095\u008f\u001a\u00b0};E \u00c4\u00fb$u\u00c0\u008b\u00cc\u0006\u0006\\\u00d90&\\\u00fa\u00076\u00c4 \u00cf\"\u0011\\\u0011\u0019\u00aa\u0083QC]L\u00c4\u00ab\u00a4,\u009fm\u00b0\u00b6\u008di\u0007{@\u0089E\u0013\u000c\u00ef\u0009c\u00e8f\u0082P\u00be\u0016\u0001\u008a\u0011\u001e[x~Q\u00fe\u00af\u001a\u0019\u00a3'5\u0086\u0087\u0006\u001e$\u0011E\u00ae\u00fb\u000e\u00c8\u001a\u00fa\u00e52\u00b5k\u00c2\u009e\n\u0018%\u00a7\u000bQ\u00fb\u0095LR#\u0097=\u0017F\u00fd\u0009X \u008b\u0004F\u00f3\u00c3\u001d\u0003\u0015#.\u00e9\u00c2\u00ed\u00c2\u00f4\u00b5\u009a\u00e5$\u00cfDa\u0006\u00cc\u0084\u00d9\u001a1\u000f\u000b\u00b2\u00de\u00f8\u00a6\u00cd\u0094K-N\u0017\u007f\u0009\u0092qNs\u00ea\u0094\u00a0_\u00f0\u0007\u0091v\u00f7vTg\u00fb\u0009`\u00e8\u0086\u00ff\u00a6\u0094\u0001N\u00c7\n\u001b\u000fg\u0014\u00a07\u00edV\u00d2\u009c\u000b$\u00e2\u0000G\u00f2\u00fbY\u0007\u008d\u00d80\u000eor'\u00da\u00e2\u00ac\u00f7%zO*[\u00e7q\u0009\u000b\u0002}\u001d\u008cYl\u00e6i\u0009\u000c(3:1b\u008dO\u0098\u000cK\u0086\u00c4&\u00c5\u00f2\u0010-\"~}\u00dc\u0005's\u008fO\u00ae\u0006cm\u00b1\u001b\u0095\u0005\u0009X0\u008b\u0006F\u00b3\u00c3\u0015\u0003\u0007vZ(\u0006'di\n!\u008e\u0012M\u0002'\u001eS\u00e2\u00fb\n\u0095]O\u0019]J\u00ec\u00df\u00acH\n\u00ff\u00c7E\u0016\u00ff7pS\u00a5\u00c9\r-\u00a2\u00e0z\u0008N\u009b L\u0000nW)\u0013\u0085\u00e3I\u00ce\u0007\u00b0`\u0081|\u00a2\u00bd\u0003o\u00ff\u00dfT\u0017Tw\u000e\u00b6\u00f8/\u00ad\u00cb\u00dc\u00f9\u000cO\u0013\u00db5\u00a39\r3\u00c1\u00d1\u00d3C\u008f\u00a3\u00ff\u008fv\u00b1ca\u0001-\u000b.\u00d5v\u0085\u00a4\u0082\u00bd\u00b6(<e\u000b\u0000~\u00a0\u00cb'\u000e\u00d7\u00a8+\u00f9\u00f2\u0007m\u00f9\u00cc\u00f8\u0007\u00a9\u0090\u0009)\u00a3\u00c3$O\u0081\u00df6\u001a\u0009\u000b\u00f6{D\u0002a\u00b3#O\u0005\u001bp\u00816c\u0002&\u00d1\u0002O\u00b5\u0009\u001b\u00eeg-\u00b5\u00b7\u00f7\u000fs\n\u00864\u001bh\u0014\u00cc\u0006\u00b2$\u00c3\n\u0018\u0006\u00ferk'*rt\u00fd\u0013>\u00a3\u000c\u009a\u00f6\u0092Zy\u00a9\u00a7\u00d1\u00b4\u00ba\u00cb/?~\u0001\u008b\r&\u00bb\u0018\u00ec{|\u008c)\u00fc,\u00b2\u00f1\u00a5\u0003l\"\u001e\u000e\u00d5\u00e2s\u00baS\u009b\u00e3\u00da\u000c\u001d\u00b0\u00f9\u00bb\u0012\u000c\u0011{\u008c\u0012C\u0002\u009a\u00ffhA<\u00ed\u0007{B\u0083\u00fb\u00f0l\u00b5\u0007sZ\u00c3H\u00ac\u0097\u00d8\n\u0007h\u00ea\u0092\u00c1\u00bc/[\u00dd\u00f8\u0003\u00be\u00ad\u00e6\u0006\u0006\u008a\u00a1\u009f6\u0083\u0003P\u00c1\u0013\u0005k\u00f5g\u0081\u0008\u000ey\u00c5\u00e5,\u00bar\u00fc\u00fe\u001b4\u00064b\u009c\u0018\u0014j\u00a9AZ\u00db\"\u00a7}\u00ffp\u00df\n\u0004,\u00a1\u0012\u00fbl\u00ab\u009cy\u00c8\u0010";
        int packedLength = "$x\u0095\u008f\u001a\u00b0};E \u00c4\u00fb$u\u00c0\u008b\u00cc\u0006\u0006\\\u00d90&\\\u00fa\u00076\u00c4 \u00cf\"\u0011\\\u0011\u0019\u00aa\u0083QC]L\u00c4\u00ab\u00a4,\u009fm\u00b0\u00b6\u008di\u0007{@\u0089E\u0013\u000c\u00ef\u0009c\u00e8f\u0082P\u00be\u0016\u0001\u008a\u0011\u001e[x~Q\u00fe\u00af\u001a\u0019\u00a3'5\u0086\u0087\u0006\u001e$\u0011E\u00ae\u00fb\u000e\u00c8\u001a\u00fa\u00e52\u00b5k\u00c2\u009e\n\u0018%\u00a7\u000bQ\u00fb\u0095LR#\u0097=\u0017F\u00fd\u0009X \u008b\u0004F\u00f3\u00c3\u001d\u0003\u0015#.\u00e9\u00c2\u00ed\u00c2\u00f4\u00b5\u009a\u00e5$\u00cfDa\u0006\u00cc\u0084\u00d9\u001a1\u000f\u000b\u00b2\u00de\u00f8\u00a6\u00cd\u0094K-N\u0017\u007f\u0009\u0092qNs\u00ea\u0094\u00a0_\u00f0\u0007\u0091v\u00f7vTg\u00fb\u0009`\u00e8\u0086\u00ff\u00a6\u0094\u0001N\u00c7\n\u001b\u000fg\u0014\u00a07\u00edV\u00d2\u009c\u000b$\u00e2\u0000G\u00f2\u00fbY\u0007\u008d\u00d80\u000eor'\u00da\u00e2\u00ac\u00f7%zO*[\u00e7q\u0009\u000b\u0002}\u001d\u008cYl\u00e6i\u0009\u000c(3:1b\u008dO\u0098\u000cK\u0086\u00c4&\u00c5\u00f2\u0010-\"~}\u00dc\u0005's\u008fO\u00ae\u0006cm\u00b1\u001b\u0095\u0005\u0009X0\u008b\u0006F\u00b3\u00c3\u0015\u0003\u0007vZ(\u0006'di\n!\u008e\u0012M\u0002'\u001eS\u00e2\u00fb\n\u0095]O\u0019]J\u00ec\u00df\u00acH\n\u00ff\u00c7E\u0016\u00ff7pS\u00a5\u00c9\r-\u00a2\u00e0z\u0008N\u009b L\u0000nW)\u0013\u0085\u00e3I\u00ce\u0007\u00b0`\u0081|\u00a2\u00bd\u0003o\u00ff\u00dfT\u0017Tw\u000e\u00b6\u00f8/\u00ad\u00cb\u00dc\u00f9\u000cO\u0013\u00db5\u00a39\r3\u00c1\u00d1\u00d3C\u008f\u00a3\u00ff\u008fv\u00b1ca\u0001-\u000b.\u00d5v\u0085\u00a4\u0082\u00bd\u00b6(<e\u000b\u0000~\u00a0\u00cb'\u000e\u00d7\u00a8+\u00f9\u00f2\u0007m\u00f9\u00cc\u00f8\u0007\u00a9\u0090\u0009)\u00a3\u00c3$O\u0081\u00df6\u001a\u0009\u000b\u00f6{D\u0002a\u00b3#O\u0005\u001bp\u00816c\u0002&\u00d1\u0002O\u00b5\u0009\u001b\u00eeg-\u00b5\u00b7\u00f7\u000fs\n\u00864\u001bh\u0014\u00cc\u0006\u00b2$\u00c3\n\u0018\u0006\u00ferk'*rt\u00fd\u0013>\u00a3\u000c\u009a\u00f6\u0092Zy\u00a9\u00a7\u00d1\u00b4\u00ba\u00cb/?~\u0001\u008b\r&\u00bb\u0018\u00ec{|\u008c)\u00fc,\u00b2\u00f1\u00a5\u0003l\"\u001e\u000e\u00d5\u00e2s\u00baS\u009b\u00e3\u00da\u000c\u001d\u00b0\u00f9\u00bb\u0012\u000c\u0011{\u008c\u0012C\u0002\u009a\u00ffhA<\u00ed\u0007{B\u0083\u00fb\u00f0l\u00b5\u0007sZ\u00c3H\u00ac\u0097\u00d8\n\u0007h\u00ea\u0092\u00c1\u00bc/[\u00dd\u00f8\u0003\u00be\u00ad\u00e6\u0006\u0006\u008a\u00a1\u009f6\u0083\u0003P\u00c1\u0013\u0005k\u00f5g\u0081\u0008\u000ey\u00c5\u00e5,\u00bar\u00fc\u00fe\u001b4\u00064b\u009c\u0018\u0014j\u00a9AZ\u00db\"\u00a7}\u00ffp\u00df\n\u0004,\u00a1\u0012\u00fbl\u00ab\u009cy\u00c8\u0010".length();
        int chunkLength = 18;
        int pos = -1;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u0005\u00b8\u00d2\u00f5\u0003\u00e9E\u00ae";
            packedLength = "\u0005\u00b8\u00d2\u00f5\u0003\u00e9E\u00ae".length();
            chunkLength = 4;
            pos = -1;
            secondPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[60];
        breakSound = SoundUtil.getSound(decodeString(8692, 17092));
        random = new Random();
        colorSuffixes = new String[] {
                decodeString(8657, -1979), decodeString(8646, 15427), decodeString(8681, -14341), decodeString(8682, 1072)};
    }

    private static void initReflection() {
        if (reflectionReady) return;
        try {
            craftItemStackClass = ReflectionUtil.getCraftClass(decodeString(8654, 30391));
            asNmsCopyMethod = ReflectionUtil.getMethod(craftItemStackClass, decodeString(8658, -3646), new Class[] {});
            nmsItemStackClass = ReflectionUtil.getNmsClass(decodeString(8699, 14874));
            try {
                nmsItemStackConstructor = nmsItemStackClass.getConstructor(nmsItemStackClass);
            } catch (Throwable e) {
                Class nmsNbtTagCompoundClass = ReflectionUtil.getNmsClass(decodeString(8678, -8529));
                nmsItemStackConstructor = nmsItemStackClass.getConstructor(nmsNbtTagCompoundClass);
            }
            saveMethod = ReflectionUtil.getMethod(nmsItemStackClass, decodeString(8653, 13734), new Class[] {});
            getNameMethod = ReflectionUtil.getMethod(nmsItemStackClass, decodeString(8691, 22619), new Class[0]);
            chatComponentClass = ReflectionUtil.getNmsClass(decodeString(8688, -8628));
            fromComponentMethod = ReflectionUtil.getMethod(chatComponentClass, decodeString(8666, 24330), new Class[] {});
            chatToPlainTextMethod = ReflectionUtil.getMethod(chatComponentClass, decodeString(8693, 15855), new Class[0]);
            baseComponentClass = ReflectionUtil.getNmsClass(decodeString(8695, -23348));
            emptyTagClass = ReflectionUtil.getNmsClass(decodeString(8655, 5780));
            emptyTagConstructor = emptyTagClass.getConstructor();
            reflectionReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTagString(ItemStack itemStack) {
        initReflection();
        try {
            Object nmsStack = asNmsCopyMethod.invoke(null, itemStack);
            Object nbtTag = saveMethod.invoke(nmsStack, emptyTagConstructor.newInstance());
            return nbtTag.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getItemName(ItemStack stack) {
        return getDisplayName(stack, false);
    }

    public static String getDisplayName(ItemStack stack, boolean stripColors) {
        initReflection();
        String itemName = stack.getType().name();
        try {
            Object nmsStack = asNmsCopyMethod.invoke(null, stack);
            if (stripColors) {
                Object nmsName = getNameMethod.invoke(nmsStack);
                if (baseComponentClass.isInstance(nmsName)) {
                    Object chatComponent = fromComponentMethod.invoke(null, nmsName);
                    itemName = (String) chatToPlainTextMethod.invoke(chatComponent);
                }
                return itemName;
            }
            Object displayStr = getNameMethod.invoke(nmsStack);
            if (displayStr instanceof String) {
                itemName = (String) displayStr;
                return itemName;
            }
            itemName = (String) ReflectionUtil.invokeMethod(displayStr, decodeString(8659, -11897), new Object[0]);
        } catch (Throwable e) {
            return itemName;
        }
        return itemName;
    }

    public static ItemStack createItemStack(Material material, int amount, short damage, byte data) {
        ItemStack stack = null;
        try {
            stack = new ItemStack(material, amount, damage, data);
        } catch (Throwable e) {
            stack = createDamagedItem(material, amount, damage);
        }
        return stack;
    }

    private static String getMaterialSuffix(Material material) {
        String matName = material.name();
        for (String suffix : colorSuffixes) if (matName.endsWith(suffix)) return suffix;
        return null;
    }

    public static ItemStack createDamagedItem(Material material, int amount, short damage) {
        ItemStack stack = null;
        try {
            stack = new ItemStack(material, amount, damage);
        } catch (Throwable e) {
            stack = new ItemStack(material, amount);
            ItemMeta meta = stack.getItemMeta();
            if (meta instanceof Damageable) ((Damageable) meta).setDamage(damage);
        }
        String itemSuffix = getMaterialSuffix(material);
        if (itemSuffix != null) {
            String baseName = MaterialUtil.DataVariant.byData(damage).name();
            String fullName = baseName + itemSuffix;
            Material itemMaterial = MaterialUtil.getMaterial(fullName);
            stack = new ItemStack(itemMaterial, amount);
        }
        return stack;
    }

    public static String createItemFromString(String lookup) {
        String[] split = lookup.split(":");
        Material material = MaterialUtil.getMaterial(split[0].toUpperCase());
        byte data = 0;
        try {
            if (split.length > 1) data = (byte) Integer.parseInt(split[1]);
        } catch (Exception e) {
        }
        ItemStack stack = createItemStack(material, 1, (short) 0, data);
        return getItemName(stack);
    }

    public static ItemStack createNamedItem(
            Material material, int damage, String displayName, String loreLine) {
        ItemStack item = createDamagedItem(material, 1, (short) damage);
        setDisplayName(item, displayName);
        return addLoreLine(item, loreLine);
    }

    public static ItemStack createItemWithName(Material material, String displayName, String loreText) {
        return createNamedItem(material, 0, displayName, loreText);
    }

    public static ItemStack createItemWithLore(Material material, String displayName, List<String> loreLines) {
        return createNamedItem(material, 0, displayName, String.join("\n", loreLines));
    }

    public static ItemStack setDisplayName(ItemStack item, String displayName) {
        if (displayName == null) return item;
        if (!displayName.isEmpty()) {
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(displayName);
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    public static ItemStack addLoreLine(ItemStack item, String newLoreLine) {
        if (newLoreLine == null) return item;
        if (!newLoreLine.isEmpty()) {
            ItemMeta itemMeta = item.getItemMeta();
            List<String> lore;
            if (itemMeta.hasLore()) lore = itemMeta.getLore();
            else lore = new ArrayList<>();
            lore.addAll(TextUtil.toLines("", newLoreLine));
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    public static void addLoreLines(List<String> lore, String prefix, String text) {
        for (String line : text.split("\n")) {
            if (line == null || line.isEmpty()) continue;
            lore.add(prefix + line);
        }
    }

    public static void addLoreText(List<String> lore, String text) {
        addLoreLines(lore, "", text);
    }

    public static ItemStack replaceLoreLine(ItemStack item, String findRegex, String replaceText) {
        ItemMeta itemMeta = item.getItemMeta();
        Pattern pattern = Pattern.compile(findRegex);
        if (itemMeta == null) return item;
        if (!itemMeta.hasLore()) return item;
        List<String> lore = itemMeta.getLore();
        for (int i = 0; i < lore.size(); i++) {
            String loreLine = lore.get(i);
            Matcher matcher = pattern.matcher(loreLine);
            if (!matcher.find()) continue;
            lore.set(i, replaceText);
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
            break;
        }
        return item;
    }

    public static boolean isDamageable(ItemStack stack) {
        if (stack == null) return false;
        String name = stack.getType().name().toLowerCase();
        return name.endsWith(decodeString(8674, -19442))
                || name.endsWith(decodeString(8643, 29832))
                || name.endsWith(decodeString(8698, 29801))
                || name.endsWith(decodeString(8673, 18500))
                || name.endsWith(decodeString(8641, 9870))
                || name.endsWith(decodeString(8642, 3171));
    }

    private static int randomChance(int unbreakingLevel) {
        double chance = 1.0D / (unbreakingLevel + 1.0D);
        return chance > random.nextDouble() ? 1 : 0;
    }

    public static int getDurabilityLevel(ItemStack itemStack) {
        boolean takesDamage = itemStack.containsEnchantment(Enchantment.DURABILITY);
        if (takesDamage) {
            takesDamage =
                    randomChance(itemStack.getEnchantmentLevel(Enchantment.DURABILITY)) == 1;
        } else {
            takesDamage = true;
        }
        try {
            if (itemStack.hasItemMeta()) {
                ItemMeta itemMeta = itemStack.getItemMeta();
                if (itemMeta.isUnbreakable()) {
                    takesDamage = false;
                }
            }
        } catch (Throwable e) {
            // Servers without the meta API fall back to the NBT flag
            if (NbtHelper.getBoolean(itemStack, decodeString(8679, -3152))) {
                takesDamage = false;
            }
        }
        return takesDamage ? 1 : 0;
    }

    public static void damageItem(Player player, ItemStack itemStack, double amount) {
        itemStack.setDurability((short) (itemStack.getDurability() + amount));
        if (!isDamageable(itemStack)) return;
        int damage = itemStack.getDurability();
        if (damage < itemStack.getType().getMaxDurability()) return;
        player.getInventory().remove(itemStack);
        itemStack.setType(Material.AIR);
        player.playSound(player.getLocation(), breakSound, 1.0F, 1.0F);
    }

    private static void initSpawnerMaterial() {
        if (spawnerMaterial != null) return;
        spawnerMaterial = MaterialUtil.getMaterial(decodeString(8660, -6063));
        if (spawnerMaterial != null) return;
        spawnerMaterial = MaterialUtil.getMaterial(decodeString(8703, 13221));
    }

    public static ItemStack createSpawnerItem(EntityType entityType, String displayName, List<String> lore) {
        initSpawnerMaterial();
        SpawnerUtil.checkType(entityType);
        ItemStack itemStack = createItemWithLore(spawnerMaterial, displayName, lore);
        BlockStateMeta spawnerMeta = (BlockStateMeta) itemStack.getItemMeta();
        CreatureSpawner creatureSpawner = (CreatureSpawner) spawnerMeta.getBlockState();
        creatureSpawner.setSpawnedType(entityType);
        spawnerMeta.setBlockState(creatureSpawner);
        itemStack.setItemMeta(spawnerMeta);
        if (Globals.counter != 0) usageCount++;
        return itemStack;
    }

    // Maps a material or entity id onto the EntityType constant name
    private static String toEntityKey(String typeName) {
        typeName = typeName.toUpperCase();
        if (typeName.contains(":")) typeName = typeName.split(":")[1];
        int index = -1;
        if (typeName.equals(decodeString(8670, 30794))) index = 0;
        else if (typeName.equals(decodeString(8683, -8381))) index = 1;
        else if (typeName.equals(decodeString(8661, 20613))) index = 2;
        else if (typeName.equals(decodeString(8664, -31855))) index = 3;
        else if (typeName.equals(decodeString(8697, -23525))) index = 4;
        else if (typeName.equals(decodeString(8676, -23123))) index = 5;
        else if (typeName.equals(decodeString(8700, -27940))) index = 6;
        else if (typeName.equals(decodeString(8689, -20970))) index = 7;
        else if (typeName.equals(decodeString(8652, 16327))) index = 8;
        else if (typeName.equals(decodeString(8690, -5063))) index = 9;
        else if (typeName.equals(decodeString(8667, 25045))) index = 10;
        switch (index) {
            case 0:
            case 1:
                return decodeString(8696, 6474);
            case 2:
                return decodeString(8640, -1963);
            case 3:
                return decodeString(8686, 32003);
            case 4:
                return decodeString(8684, -30590);
            case 5:
            case 6:
                return decodeString(8647, 18837);
            case 7:
                return decodeString(8694, 10191);
            case 8:
            case 9:
                return decodeString(8644, -30792);
            case 10:
                return decodeString(8669, -6828);
            default:
                return typeName;
        }
    }

    public static EntityType getSpawnedEntityType(ItemStack itemStack) {
        EntityType entityType = null;
        Material material = itemStack.getType();
        if (MaterialUtil.isSpawnEgg(material)) {
            if (VersionCheck.isServerVersionAtLeast(1, 13)) {
                if (!MaterialUtil.matches(material, decodeString(8675, -27065))) return entityType;
                String entityKey = toEntityKey(material.name().replace(decodeString(8685, 28264), ""));
                try {
                    return EntityType.valueOf(entityKey);
                } catch (Throwable t) {
                    Globals.logger.severe(decodeString(8701, 11043) + entityKey);
                    t.printStackTrace();
                    return entityType;
                }
            }
            if (VersionCheck.isServerVersionAtLeast(1, 9)) {
                if (!NbtHelper.hasKey(itemStack, decodeString(8672, 9214))) return entityType;
                String entityId =
                        NbtHelper.getNestedString(
                                itemStack,
                                decodeString(8672, 9214),
                                decodeString(8671, -5340));
                if (entityId == null) return entityType;
                try {
                    entityId = toEntityKey(entityId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return entityType;
                }
                try {
                    entityType = EntityType.fromName(entityId);
                    return (entityType != null) ? entityType : EntityType.valueOf(entityId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return entityType;
                }
            }
            MaterialData materialData = itemStack.getData();
            if (!(materialData instanceof SpawnEgg)) return entityType;
            SpawnEgg spawnEgg = (SpawnEgg) materialData;
            return spawnEgg.getSpawnedType();
        }
        if (MaterialUtil.isSpawner(material)) {
            BlockStateMeta blockStateMeta = (BlockStateMeta) itemStack.getItemMeta();
            entityType = ((CreatureSpawner) blockStateMeta.getBlockState()).getSpawnedType();
        }
        return entityType;
    }

    private static ItemStack setSpawnEggType(ItemStack itemStack, EntityType entityType) {
        if (VersionCheck.isServerVersionAtLeast(1, 9)) {
            itemStack =
                    NbtHelper.setNestedString(
                            itemStack,
                            decodeString(8702, 5118),
                            decodeString(8656, 21271),
                            (entityType != null)
                                    ? entityType.getName()
                                    : decodeString(8680, -17019));
            return itemStack;
        }
        MaterialData materialData = itemStack.getData();
        if (materialData instanceof SpawnEgg) {
            SpawnEgg spawnEgg = (SpawnEgg) materialData;
            spawnEgg.setSpawnedType(entityType);
        }
        return itemStack;
    }

    public static ItemStack createSpawnEggItem(EntityType entityType) {
        String itemName = (entityType != null) ? entityType.name().toUpperCase() : decodeString(8645, 25439);
        ItemStack itemStack = setSpawnEggType(
                new ItemStack(MaterialUtil.getMaterialOrDefault(itemName + decodeString(8668, -27472), decodeString(8662, -17287))),
                entityType);
        if (usageCount != 0) Globals.counter++;
        return itemStack;
    }

    // Lazily decodes and caches an entry of the string table
    private static String decodeString(int key, int m) {
        key = (key ^ '\u21F7') & 0xFFFF;
        if (decodedStrings[key] == null) {
            char[] ca = encodedStrings[key].toCharArray();
            int k = ca[0] & 0xFF;
            switch (k) {
                case 0:
                    k = 148;
                    break;
                case 1:
                    k = 205;
                    break;
                case 2:
                    k = 22;
                    break;
                case 3:
                    k = 129;
                    break;
                case 4:
                    k = 221;
                    break;
                case 5:
                    k = 174;
                    break;
                case 6:
                    k = 166;
                    break;
                case 7:
                    k = 143;
                    break;
                case 8:
                    k = 54;
                    break;
                case 9:
                    k = 98;
                    break;
                case 10:
                    k = 12;
                    break;
                case 11:
                    k = 126;
                    break;
                case 12:
                    k = 137;
                    break;
                case 13:
                    k = 246;
                    break;
                case 14:
                    k = 36;
                    break;
                case 15:
                    k = 124;
                    break;
                case 16:
                    k = 170;
                    break;
                case 17:
                    k = 150;
                    break;
                case 18:
                    k = 220;
                    break;
                case 19:
                    k = 94;
                    break;
                case 20:
                    k = 194;
                    break;
                case 21:
                    k = 112;
                    break;
                case 22:
                    k = 169;
                    break;
                case 23:
                    k = 153;
                    break;
                case 24:
                    k = 8;
                    break;
                case 25:
                    k = 119;
                    break;
                case 26:
                    k = 156;
                    break;
                case 27:
                    k = 73;
                    break;
                case 28:
                    k = 253;
                    break;
                case 29:
                    k = 252;
                    break;
                case 30:
                    k = 180;
                    break;
                case 31:
                    k = 39;
                    break;
                case 32:
                    k = 40;
                    break;
                case 33:
                    k = 80;
                    break;
                case 34:
                    k = 89;
                    break;
                case 35:
                    k = 184;
                    break;
                case 36:
                    k = 249;
                    break;
                case 37:
                    k = 107;
                    break;
                case 38:
                    k = 100;
                    break;
                case 39:
                    k = 83;
                    break;
                case 40:
                    k = 87;
                    break;
                case 41:
                    k = 58;
                    break;
                case 42:
                    k = 208;
                    break;
                case 43:
                    k = 219;
                    break;
                case 44:
                    k = 212;
                    break;
                case 45:
                    k = 161;
                    break;
                case 46:
                    k = 207;
                    break;
                case 47:
                    k = 172;
                    break;
                case 48:
                    k = 195;
                    break;
                case 49:
                    k = 17;
                    break;
                case 50:
                    k = 130;
                    break;
                case 51:
                    k = 37;
                    break;
                case 52:
                    k = 95;
                    break;
                case 53:
                    k = 101;
                    break;
                case 54:
                    k = 82;
                    break;
                case 55:
                    k = 31;
                    break;
                case 56:
                    k = 102;
                    break;
                case 57:
                    k = 183;
                    break;
                case 58:
                    k = 103;
                    break;
                case 59:
                    k = 202;
                    break;
                case 60:
                    k = 3;
                    break;
                case 61:
                    k = 61;
                    break;
                case 62:
                    k = 229;
                    break;
                case 63:
                    k = 176;
                    break;
                case 64:
                    k = 177;
                    break;
                case 65:
                    k = 19;
                    break;
                case 66:
                    k = 72;
                    break;
                case 67:
                    k = 6;
                    break;
                case 68:
                    k = 230;
                    break;
                case 69:
                    k = 34;
                    break;
                case 70:
                    k = 185;
                    break;
                case 71:
                    k = 52;
                    break;
                case 72:
                    k = 142;
                    break;
                case 73:
                    k = 155;
                    break;
                case 74:
                    k = 46;
                    break;
                case 75:
                    k = 149;
                    break;
                case 76:
                    k = 65;
                    break;
                case 77:
                    k = 41;
                    break;
                case 78:
                    k = 114;
                    break;
                case 79:
                    k = 146;
                    break;
                case 80:
                    k = 96;
                    break;
                case 81:
                    k = 254;
                    break;
                case 82:
                    k = 55;
                    break;
                case 83:
                    k = 85;
                    break;
                case 84:
                    k = 50;
                    break;
                case 85:
                    k = 134;
                    break;
                case 86:
                    k = 232;
                    break;
                case 87:
                    k = 86;
                    break;
                case 88:
                    k = 138;
                    break;
                case 89:
                    k = 74;
                    break;
                case 90:
                    k = 67;
                    break;
                case 91:
                    k = 93;
                    break;
                case 92:
                    k = 66;
                    break;
                case 93:
                    k = 136;
                    break;
                case 94:
                    k = 159;
                    break;
                case 95:
                    k = 71;
                    break;
                case 96:
                    k = 120;
                    break;
                case 97:
                    k = 133;
                    break;
                case 98:
                    k = 11;
                    break;
                case 99:
                    k = 110;
                    break;
                case 100:
                    k = 163;
                    break;
                case 101:
                    k = 157;
                    break;
                case 102:
                    k = 16;
                    break;
                case 103:
                    k = 201;
                    break;
                case 104:
                    k = 88;
                    break;
                case 105:
                    k = 210;
                    break;
                case 106:
                    k = 188;
                    break;
                case 107:
                    k = 15;
                    break;
                case 108:
                    k = 147;
                    break;
                case 109:
                    k = 167;
                    break;
                case 110:
                    k = 165;
                    break;
                case 111:
                    k = 77;
                    break;
                case 112:
                    k = 231;
                    break;
                case 113:
                    k = 233;
                    break;
                case 114:
                    k = 181;
                    break;
                case 115:
                    k = 191;
                    break;
                case 116:
                    k = 21;
                    break;
                case 117:
                    k = 238;
                    break;
                case 118:
                    k = 1;
                    break;
                case 119:
                    k = 214;
                    break;
                case 120:
                    k = 226;
                    break;
                case 121:
                    k = 125;
                    break;
                case 122:
                    k = 243;
                    break;
                case 123:
                    k = 247;
                    break;
                case 124:
                    k = 127;
                    break;
                case 125:
                    k = 198;
                    break;
                case 126:
                    k = 13;
                    break;
                case 127:
                    k = 139;
                    break;
                case 128:
                    k = 248;
                    break;
                case 129:
                    k = 225;
                    break;
                case 130:
                    k = 211;
                    break;
                case 131:
                    k = 14;
                    break;
                case 132:
                    k = 91;
                    break;
                case 133:
                    k = 222;
                    break;
                case 134:
                    k = 30;
                    break;
                case 135:
                    k = 35;
                    break;
                case 136:
                    k = 224;
                    break;
                case 137:
                    k = 62;
                    break;
                case 138:
                    k = 158;
                    break;
                case 139:
                    k = 105;
                    break;
                case 140:
                    k = 162;
                    break;
                case 141:
                    k = 228;
                    break;
                case 142:
                    k = 122;
                    break;
                case 143:
                    k = 154;
                    break;
                case 144:
                    k = 45;
                    break;
                case 145:
                    k = 235;
                    break;
                case 146:
                    k = 151;
                    break;
                case 147:
                    k = 141;
                    break;
                case 148:
                    k = 108;
                    break;
                case 149:
                    k = 24;
                    break;
                case 150:
                    k = 206;
                    break;
                case 151:
                    k = 25;
                    break;
                case 152:
                    k = 27;
                    break;
                case 153:
                    k = 29;
                    break;
                case 154:
                    k = 236;
                    break;
                case 155:
                    k = 173;
                    break;
                case 156:
                    k = 4;
                    break;
                case 157:
                    k = 9;
                    break;
                case 158:
                    k = 164;
                    break;
                case 159:
                    k = 193;
                    break;
                case 160:
                    k = 106;
                    break;
                case 161:
                    k = 237;
                    break;
                case 162:
                    k = 10;
                    break;
                case 163:
                    k = 48;
                    break;
                case 164:
                    k = 109;
                    break;
                case 165:
                    k = 250;
                    break;
                case 166:
                    k = 23;
                    break;
                case 167:
                    k = 0;
                    break;
                case 168:
                    k = 99;
                    break;
                case 169:
                    k = 79;
                    break;
                case 170:
                    k = 200;
                    break;
                case 171:
                    k = 182;
                    break;
                case 172:
                    k = 128;
                    break;
                case 173:
                    k = 49;
                    break;
                case 174:
                    k = 60;
                    break;
                case 175:
                    k = 117;
                    break;
                case 176:
                    k = 152;
                    break;
                case 177:
                    k = 140;
                    break;
                case 178:
                    k = 123;
                    break;
                case 179:
                    k = 190;
                    break;
                case 180:
                    k = 69;
                    break;
                case 181:
                    k = 53;
                    break;
                case 182:
                    k = 51;
                    break;
                case 183:
                    k = 115;
                    break;
                case 184:
                    k = 111;
                    break;
                case 185:
                    k = 160;
                    break;
                case 186:
                    k = 244;
                    break;
                case 187:
                    k = 97;
                    break;
                case 188:
                    k = 186;
                    break;
                case 189:
                    k = 42;
                    break;
                case 190:
                    k = 178;
                    break;
                case 191:
                    k = 92;
                    break;
                case 192:
                    k = 38;
                    break;
                case 193:
                    k = 68;
                    break;
                case 194:
                    k = 171;
                    break;
                case 195:
                    k = 239;
                    break;
                case 196:
                    k = 132;
                    break;
                case 197:
                    k = 189;
                    break;
                case 198:
                    k = 90;
                    break;
                case 199:
                    k = 56;
                    break;
                case 200:
                    k = 7;
                    break;
                case 201:
                    k = 47;
                    break;
                case 202:
                    k = 43;
                    break;
                case 203:
                    k = 203;
                    break;
                case 204:
                    k = 70;
                    break;
                case 205:
                    k = 64;
                    break;
                case 206:
                    k = 255;
                    break;
                case 207:
                    k = 116;
                    break;
                case 208:
                    k = 218;
                    break;
                case 209:
                    k = 204;
                    break;
                case 210:
                    k = 76;
                    break;
                case 211:
                    k = 118;
                    break;
                case 212:
                    k = 216;
                    break;
                case 213:
                    k = 44;
                    break;
                case 214:
                    k = 26;
                    break;
                case 215:
                    k = 131;
                    break;
                case 216:
                    k = 59;
                    break;
                case 217:
                    k = 78;
                    break;
                case 218:
                    k = 18;
                    break;
                case 219:
                    k = 196;
                    break;
                case 220:
                    k = 234;
                    break;
                case 221:
                    k = 145;
                    break;
                case 222:
                    k = 5;
                    break;
                case 223:
                    k = 144;
                    break;
                case 224:
                    k = 104;
                    break;
                case 225:
                    k = 227;
                    break;
                case 226:
                    k = 28;
                    break;
                case 227:
                    k = 199;
                    break;
                case 228:
                    k = 223;
                    break;
                case 229:
                    k = 251;
                    break;
                case 230:
                    k = 187;
                    break;
                case 231:
                    k = 32;
                    break;
                case 232:
                    k = 192;
                    break;
                case 233:
                    k = 135;
                    break;
                case 234:
                    k = 20;
                    break;
                case 235:
                    k = 84;
                    break;
                case 236:
                    k = 240;
                    break;
                case 237:
                    k = 113;
                    break;
                case 238:
                    k = 209;
                    break;
                case 239:
                    k = 241;
                    break;
                case 240:
                    k = 2;
                    break;
                case 241:
                    k = 75;
                    break;
                case 242:
                    k = 245;
                    break;
                case 243:
                    k = 121;
                    break;
                case 244:
                    k = 215;
                    break;
                case 245:
                    k = 63;
                    break;
                case 246:
                    k = 81;
                    break;
                case 247:
                    k = 33;
                    break;
                case 248:
                    k = 57;
                    break;
                case 249:
                    k = 217;
                    break;
                case 250:
                    k = 168;
                    break;
                case 251:
                    k = 242;
                    break;
                case 252:
                    k = 197;
                    break;
                case 253:
                    k = 213;
                    break;
                case 254:
                    k = 175;
                    break;
                default:
                    k = 179;
                    break;
            }
            int m1 = k;
            int m2 = (m & 0xFFFF) >>> 8;
            m = (m & 0xFF) - m1;
            if (m < 0) m += 256;
            m2 -= m1;
            if (m2 < 0) m2 += 256;
            for (int i = 0; i < ca.length; i++) {
                if (i % 2 == 0) {
                    ca[i] = (char) (ca[i] ^ m);
                    m = (((m >>> 3) | (m << 5)) ^ ca[i]) & 0xFF;
                } else {
                    ca[i] = (char) (ca[i] ^ m2);
                    m2 = (((m2 >>> 3) | (m2 << 5)) ^ ca[i]) & 0xFF;
                }
            }
            decodedStrings[key] = (new String(ca).intern());
        }
        return decodedStrings[key];
    }
}
