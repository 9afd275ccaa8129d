// Stand-in for the 1.15 server: one item meta for every item (ItemMeta, Damageable, BlockStateMeta),
// backed by a copy of the item's tag compound, so that keys it does not model are kept.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.NBTTagList;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_15_R1.block.CraftCreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;

public class CraftMetaItem implements Damageable, BlockStateMeta {
    private final NBTTagCompound tag;

    public CraftMetaItem(NBTTagCompound tag) {
        this.tag = tag.copy();
    }

    public NBTTagCompound getTag() {
        return tag.copy();
    }

    private NBTTagCompound getDisplay() {
        return tag.getCompound("display");
    }

    private void setDisplay(String key, NBTBase value) {
        NBTTagCompound display = getDisplay();
        display.set(key, value);
        tag.set("display", display);
    }

    @Override
    public void setDisplayName(String name) {
        // Kept as plain text, where a 1.15 server stores Name as JSON text.
        setDisplay("Name", new NBTBase(name));
    }

    @Override
    public boolean hasLore() {
        return getDisplay().hasKey("Lore");
    }

    @Override
    public List<String> getLore() {
        if (!hasLore()) return null;
        NBTTagList list = (NBTTagList) getDisplay().get("Lore");
        List<String> lore = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) lore.add(list.getString(i));
        return lore;
    }

    @Override
    public void setLore(List<String> lore) {
        NBTTagList list = new NBTTagList();
        // Plain text too, where 1.15 keeps each Lore line as JSON text.
        for (String line : lore) list.add(new NBTBase(line));
        setDisplay("Lore", list);
    }

    @Override
    public boolean isUnbreakable() {
        return tag.getBoolean("Unbreakable");
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        tag.setBoolean("Unbreakable", unbreakable);
    }

    @Override
    public void setDamage(int damage) {
        tag.setInt("Damage", damage);
    }

    // A spawner keeps the type it spawns under BlockEntityTag; without one it spawns pigs.
    @Override
    public BlockState getBlockState() {
        EntityType type = EntityType.fromName(tag.getCompound("BlockEntityTag").getString("EntityId"));
        return new CraftCreatureSpawner(type == null ? EntityType.PIG : type);
    }

    @Override
    public void setBlockState(BlockState state) {
        // Saves only a bare EntityId, where a 1.15 server saves the whole spawner and names its
        // type in SpawnData as a namespaced id.
        NBTTagCompound blockEntity = new NBTTagCompound();
        blockEntity.setString("EntityId", ((CreatureSpawner) state).getSpawnedType().getName());
        tag.set("BlockEntityTag", blockEntity);
    }
}
