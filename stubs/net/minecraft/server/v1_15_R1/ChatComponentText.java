// Stand-in for the 1.15 server: a plain chat text.
package net.minecraft.server.v1_15_R1;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getString() {
        return text;
    }

    // The component's text as plain text: the colour and format codes (section sign and one character) removed.
    public static ChatComponentText fromComponent(IChatBaseComponent component) {
        return new ChatComponentText(component.getString().replaceAll("\u00a7.", ""));
    }
}
