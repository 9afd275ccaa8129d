/*
 * Checks how VersionCheck parses the server package version and applies the plugin version rules.
 * One test swaps in a server with no version segment. forgetServerVersion clears VersionCheck's
 * three private static fields by reflection after each swap, so each test reads the currently
 * installed server.
 */
package com.welvinia.cannotuseit.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VersionCheckTest {
    @BeforeAll
    static void startServer() {
        Bukkit.setServer(new CraftServer());
    }

    @Test
    void serverVersion() {
        String version = VersionCheck.getServerVersion();
        // The version comes from the installed server's package, giving major 1 and minor 15.
        assertEquals("v1_15_R1", version);
        assertEquals(1, VersionCheck.getServerMajor(version));
        assertEquals(15, VersionCheck.getServerMinor(version));
        assertTrue(VersionCheck.isServerVersionAtLeast(1, 13));
        // The check is inclusive: 1.15 counts as at least 1.15 and at most 1.15, while 1.16 and
        // 1.14 fall outside.
        assertTrue(VersionCheck.isServerVersionAtLeast(1, 15));
        assertFalse(VersionCheck.isServerVersionAtLeast(1, 16));
        assertTrue(VersionCheck.isServerVersionAtMost(1, 15));
        assertFalse(VersionCheck.isServerVersionAtMost(1, 14));
    }

    @Test
    void serverWithoutVersionInPackage() throws Exception {
        // This server's package carries no version, so the version string is empty and no at-least
        // check passes.
        Bukkit.setServer(new org.bukkit.craftbukkit.CraftServer());
        forgetServerVersion();
        try {
            assertEquals("", VersionCheck.getServerVersion());
            assertFalse(VersionCheck.isServerVersionAtLeast(1, 13));
        } finally {
            // Puts back the versioned server and clears the fields again, so later tests do not
            // keep the empty version.
            Bukkit.setServer(new CraftServer());
            forgetServerVersion();
        }
    }

    private static void forgetServerVersion() throws Exception {
        String[] names = { "serverVersion", "serverMajor", "serverMinor" };
        // The same values as a fresh start: no version string and -1 for both numbers.
        Object[] values = { null, -1, -1 };
        for (int i = 0; i < names.length; i++) {
            Field field = VersionCheck.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            field.set(null, values[i]);
        }
    }

    @Test
    void majorVersionDecidesFirst() {
        // The major decides first: 1 beats 0 even though minor 15 is below 20, and loses to 2 even
        // though 15 is above 0.
        assertTrue(VersionCheck.isVersionAtLeast("v1_15_R1", 0, 20));
        assertFalse(VersionCheck.isVersionAtLeast("v1_15_R1", 2, 0));
        assertTrue(VersionCheck.isVersionAtMost("v1_15_R1", 2, 0));
        assertFalse(VersionCheck.isVersionAtMost("v1_15_R1", 0, 20));
    }

    @Test
    void pluginVersion() {
        Plugin plugin = () -> new PluginDescriptionFile("Demo", "2.3");
        // Version 2.3 accepts 2.1 and "2" with the same major and a lower or missing minor,
        // rejects 2.4 and 3.0, and accepts 1.9 with a lower major.
        assertTrue(VersionCheck.isPluginCompatible(plugin, "2.1"));
        assertFalse(VersionCheck.isPluginCompatible(plugin, "2.4"));
        assertFalse(VersionCheck.isPluginCompatible(plugin, "3.0"));
        assertTrue(VersionCheck.isPluginCompatible(plugin, "1.9"));
        assertTrue(VersionCheck.isPluginCompatible(plugin, "2"));
        // With the exact-major flag, 1.0 fails because 1 is not 2, while 2.1 passes.
        assertFalse(VersionCheck.checkPluginVersion(plugin, "1.0", true));
        assertTrue(VersionCheck.checkPluginVersion(plugin, "2.1", true));
    }
}
