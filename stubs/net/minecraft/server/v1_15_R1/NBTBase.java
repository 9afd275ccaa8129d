// Stand-in for the 1.15 server's NBT: a tag holding one value (string, byte, short, int, long or double).
package net.minecraft.server.v1_15_R1;

public class NBTBase {
    final Object value;

    public NBTBase(Object value) {
        this.value = value;
    }

    NBTBase copy() {
        return this;
    }

    // The tag as SNBT: strings quoted, numbers with the suffix of their type.
    @Override
    public String toString() {
        if (value instanceof String) return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (value instanceof Byte) return value + "b";
        if (value instanceof Short) return value + "s";
        if (value instanceof Long) return value + "L";
        if (value instanceof Double) return value + "d";
        return String.valueOf(value);
    }
}
