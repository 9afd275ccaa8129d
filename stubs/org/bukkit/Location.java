// Stand-in for the Bukkit API: a place in a world; the project only hands it on.
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's Location.
 */
public class Location {
}
