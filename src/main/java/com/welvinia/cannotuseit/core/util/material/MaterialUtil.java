/*
 * Finds Bukkit materials by constant name, with null for unknown names. It also sorts materials by
 * name into spawn eggs and spawners, tests names against patterns, and maps legacy data values to
 * colour variants.
 */
package com.welvinia.cannotuseit.core.util.material;

import org.bukkit.Material;

public class MaterialUtil {
    // The colours of wool, glass and carpet, in the order of their legacy data values (0 to 15)
    public enum DataVariant {
        WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
        LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

        public static DataVariant byData(int data) {
            // Data outside 0 to 15 falls back to WHITE: -1 and 16 both give WHITE, while 14 gives
            // RED.
            if (data < 0 || data >= values().length) return WHITE;
            return values()[data];
        }
    }

    public static Material getMaterial(String name) {
        try {
            return Material.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material getMaterialOrDefault(String name, String defaultName) {
        Material material = getMaterial(name);
        // The default name is looked up the same way, so an unknown default also yields null.
        return material != null ? material : getMaterial(defaultName);
    }

    public static boolean isSpawnEgg(Material material) {
        return material.name().endsWith("_SPAWN_EGG") || material.name().equals("MONSTER_EGG");
    }

    public static boolean isSpawner(Material material) {
        return material.name().equals("SPAWNER") || material.name().equals("MOB_SPAWNER");
    }

    public static boolean matches(Material material, String regex) {
        // String.matches must cover the whole name: "SWORD" does not match DIAMOND_SWORD, but
        // ".*SWORD" does.
        return material.name().matches(regex);
    }
}
