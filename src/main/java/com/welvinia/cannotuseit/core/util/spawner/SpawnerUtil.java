/*
 * Rejects a null or non-spawnable entity type with IllegalArgumentException before a spawner is
 * made.
 */
package com.welvinia.cannotuseit.core.util.spawner;

import org.bukkit.entity.EntityType;

public class SpawnerUtil {
    public static void checkType(EntityType type) {
        if (type == null || !type.isSpawnable()) {
            throw new IllegalArgumentException("Not a spawnable entity type: " + type);
        }
    }
}
