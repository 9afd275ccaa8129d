// Stand-in for the 1.15 server's NBT: a compound tag, named tags in the order they were set.
package net.minecraft.server.v1_15_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep the order they were set in; the 1.15 server's compound keeps them in a hash map,
     * so its key order and its text form may differ.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
        super(null);
    }

    public NBTBase set(String key, NBTBase value) {
        return map.put(key, value);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    // A missing compound reads as a new, empty one that is not stored.
    public NBTTagCompound getCompound(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public void setString(String key, String value) {
        set(key, new NBTBase(value));
    }

    public String getString(String key) {
        NBTBase tag = map.get(key);
        return tag != null && tag.value instanceof String ? (String) tag.value : "";
    }

    // A missing or non-numeric tag reads as 0.
    private Number getNumber(String key) {
        NBTBase tag = map.get(key);
        return tag != null && tag.value instanceof Number ? (Number) tag.value : 0;
    }

    public void setInt(String key, int value) {
        set(key, new NBTBase(value));
    }

    public int getInt(String key) {
        return getNumber(key).intValue();
    }

    public void setLong(String key, long value) {
        set(key, new NBTBase(value));
    }

    public long getLong(String key) {
        return getNumber(key).longValue();
    }

    public void setShort(String key, short value) {
        set(key, new NBTBase(value));
    }

    public short getShort(String key) {
        return getNumber(key).shortValue();
    }

    public void setDouble(String key, double value) {
        set(key, new NBTBase(value));
    }

    public double getDouble(String key) {
        return getNumber(key).doubleValue();
    }

    public void setBoolean(String key, boolean value) {
        set(key, new NBTBase((byte) (value ? 1 : 0)));
    }

    public boolean getBoolean(String key) {
        return getNumber(key).byteValue() != 0;
    }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) copy.set(entry.getKey(), entry.getValue().copy());
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner snbt = new StringJoiner(",", "{", "}");
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) snbt.add(entry.getKey() + ":" + entry.getValue());
        return snbt.toString();
    }
}
