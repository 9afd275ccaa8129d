// Stand-in for the 1.15 server: the state of a spawner block.
package org.bukkit.craftbukkit.v1_15_R1.block;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class CraftCreatureSpawner implements CreatureSpawner {
    private EntityType spawnedType;

    public CraftCreatureSpawner(EntityType spawnedType) {
        this.spawnedType = spawnedType;
    }

    @Override
    public EntityType getSpawnedType() {
        return spawnedType;
    }

    @Override
    public void setSpawnedType(EntityType type) {
        // Takes any type, null too, where CraftBukkit rejects types a spawner cannot spawn.
        spawnedType = type;
    }
}
