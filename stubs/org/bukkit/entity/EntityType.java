// Stand-in for the Bukkit API: the entity types that the tests and example use, with their 1.15 names.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE("zombie", true),
    PIG("pig", true),
    PIG_ZOMBIE("zombie_pigman", true),
    MUSHROOM_COW("mooshroom", true),
    PLAYER("player", false);

    private final String name;
    private final boolean spawnable;

    EntityType(String name, boolean spawnable) {
        this.name = name;
        this.spawnable = spawnable;
    }

    public String getName() {
        return name;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
