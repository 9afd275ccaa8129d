// Stand-in for the Bukkit API: the materials that the tests and example use, with their maximum durability.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    DIAMOND_SWORD(1561),
    IRON_AXE(250),
    IRON_PICKAXE(250),
    IRON_SHOVEL(250),
    IRON_HOE(250),
    SHEARS(238),
    WHITE_WOOL,
    RED_WOOL,
    WHITE_STAINED_GLASS_PANE,
    BLACK_STAINED_GLASS_PANE,
    SPAWNER,
    ZOMBIE_SPAWN_EGG,
    ZOMBIE_PIGMAN_SPAWN_EGG,
    MOOSHROOM_SPAWN_EGG;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
