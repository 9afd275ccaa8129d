// Stand-in for the Bukkit API: the server; its class's package names the server version.
package org.bukkit;

public interface Server {
}
