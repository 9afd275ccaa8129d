// Stand-in for the 1.15 server: a chat text.
package net.minecraft.server.v1_15_R1;

public interface IChatBaseComponent {
    // The text as stored, colour codes kept.
    String getString();
}
