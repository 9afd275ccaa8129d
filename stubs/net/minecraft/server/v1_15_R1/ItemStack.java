// Stand-in for the 1.15 server: an item stack as the server holds it, an item id, a count and a tag.
package net.minecraft.server.v1_15_R1;

public class ItemStack {
    private final String id;
    private final int count;
    private NBTTagCompound tag;

    // Reads a stack saved as {id, Count, tag}.
    public ItemStack(NBTTagCompound saved) {
        id = saved.getString("id");
        count = saved.getInt("Count");
        tag = saved.hasKey("tag") ? saved.getCompound("tag").copy() : null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    public NBTTagCompound save(NBTTagCompound saved) {
        saved.setString("id", id);
        saved.set("Count", new NBTBase((byte) count));
        if (tag != null) saved.set("tag", tag.copy());
        return saved;
    }

    // The custom name where one is set, else the item's name in words ("minecraft:diamond_sword": "Diamond Sword").
    public IChatBaseComponent getName() {
        NBTTagCompound display = tag == null ? new NBTTagCompound() : tag.getCompound("display");
        // Takes Name as plain text, unlike the 1.15 server, which parses it as JSON text.
        if (display.hasKey("Name")) return new ChatComponentText(display.getString("Name"));
        StringBuilder name = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return new ChatComponentText(name.toString());
    }
}
