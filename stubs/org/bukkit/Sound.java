// Stand-in for the Bukkit API: the sounds that the project plays.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK
}
