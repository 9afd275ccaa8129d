// A server whose implementation package carries no version segment, for the tests.
package org.bukkit.craftbukkit;

import org.bukkit.Server;

/**
 * Its package has no version segment, so VersionCheck finds version "".
 */
public class CraftServer implements Server {
}
