// Stand-in for the Bukkit API: legacy (before 1.13) data of a spawn egg.
package org.bukkit.material;

import org.bukkit.entity.EntityType;

public class SpawnEgg extends MaterialData {
    private EntityType spawnedType;

    public EntityType getSpawnedType() {
        return spawnedType;
    }

    public void setSpawnedType(EntityType type) {
        spawnedType = type;
    }
}
