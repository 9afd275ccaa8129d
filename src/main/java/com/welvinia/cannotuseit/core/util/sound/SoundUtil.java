/*
 * Gives the Sound constant of that name, or null when there is no such constant.
 */
package com.welvinia.cannotuseit.core.util.sound;

import org.bukkit.Sound;

public class SoundUtil {
    public static Sound getSound(String name) {
        try {
            return Sound.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
