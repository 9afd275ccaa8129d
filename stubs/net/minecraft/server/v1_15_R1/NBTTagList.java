// Stand-in for the 1.15 server's NBT: a list tag.
package net.minecraft.server.v1_15_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
        super(null);
    }

    public boolean add(NBTBase tag) {
        return list.add(tag);
    }

    public int size() {
        return list.size();
    }

    /**
     * An index out of range throws here, where the server's list gives an empty string.
     */
    public String getString(int index) {
        Object value = list.get(index).value;
        return value instanceof String ? (String) value : "";
    }

    @Override
    NBTTagList copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : list) copy.add(tag.copy());
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner snbt = new StringJoiner(",", "[", "]");
        for (NBTBase tag : list) snbt.add(tag.toString());
        return snbt.toString();
    }
}
