// Stand-in for the Bukkit API: legacy (before 1.13) data of a material.
package org.bukkit.material;

public class MaterialData {
}
