// Stand-in for the 1.15 server: a player, who keeps the sounds played to it.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {
    private final PlayerInventory inventory = new CraftInventoryPlayer();
    private final Location location = new Location();
    private final List<Sound> soundsPlayed = new ArrayList<>();

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only records the sound; location, volume and pitch are ignored and nothing reaches a
        // client.
        soundsPlayed.add(sound);
    }

    public List<Sound> getSoundsPlayed() {
        return soundsPlayed;
    }
}
