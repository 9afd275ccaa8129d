// Stand-in for the Bukkit API (no registry serves it): holds the running server.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        // Bukkit refuses a second server; this stub replaces it.
        Bukkit.server = server;
    }
}
