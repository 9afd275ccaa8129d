// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;

public interface Player {
    PlayerInventory getInventory();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
