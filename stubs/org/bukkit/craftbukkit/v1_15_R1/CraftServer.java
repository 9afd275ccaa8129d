// Stand-in for a 1.15 CraftBukkit server: its package names the server version (v1_15_R1).
package org.bukkit.craftbukkit.v1_15_R1;

import org.bukkit.Server;

public class CraftServer implements Server {
}
