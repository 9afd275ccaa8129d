package com.welvinia.cannotuseit.nbt;

import com.welvinia.cannotuseit.core.Globals;
import com.welvinia.cannotuseit.lib.MethodResolver;
import com.welvinia.cannotuseit.core.util.reflection.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class NbtHelper {

    private static String tagKey;
    private static final String[] strings;
    private static final String[] stringCache;
    // When set, the helpers below skip the tag lookup and their null handling.
    public static boolean busy;

    // Decodes the packed string table: each chunk is prefixed by its length and xor-masked.
    static {
        final String[] decoded = new String[33];
        int count = 0;
        String blob = "\u00ab\u00b3\u00a7Y\u0003\u0004\u0003\u00a9\u00097\u00c4Y\u001d\u0003\u00d3\u00aey\u00a2\n\u009cc\u0000-\u0019'\u007fW\r\u009a\u0008vb\u00e7\u00c9\u00c8TS-\u0009'\u00c1\u00cd\u00bd\u0091\u00c7\u00fc\u00fb\u00e8";
        int blobLength = blob.length();
        int chunkLength = 4;
        int position = -1;
        boolean firstBlob = true;
        while (true) {
            ++position;
            final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                char mask = '\0';
                switch (index % 7) {
                    case 1: {
                        mask = 'r';
                        break;
                    }
                    case 2: {
                        mask = '.';
                        break;
                    }
                    case 3: {
                        mask = 'Q';
                        break;
                    }
                    case 4: {
                        mask = 'c';
                        break;
                    }
                    case 5: {
                        mask = '\u0011';
                        break;
                    }
                    case 6: {
                        mask = '1';
                        break;
                    }
                    case 0: {
                        mask = 's';
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ mask);
                ++index;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (!firstBlob) {
                break;
            }
            blob = ";B\u00d8\u00d2(\u00ca\u00bd\u0009k1D\u00a3\u00a0\u0004\u00da\u0083,\u0006R\u00f5c!^\u000b\u0003\u00adk\u009c\u0009~\u00cap\u00cb=\u00fb\u001a\u0099\\\u0006i\u00b3{o\u00b1\u008d\u0009_\u00f9T\u00ba\u00a2'\u009a\u00e7$\u0008\u00a6\u009ak\u00d6Y\u00b7aQ\u0009\u009e\u008e\u0090\u009e`O\u0007\u00e3O\u0009O\u0016\u00c0P+\u0088\u00d8\u00f7\u0004\na\u00bc\u0005\u0003\u0093>\u00c1q\u00ec\u00c9\u0003`?\u00fc\u000eRf\u00d9\u008d\"3\u0017\u00d3\u00f0\u00c8\u00ae\u00b4\u0002t\u00062\u00c8W\u00a0\u00fa\u00c8\u0006\u00d9B\u0012\u00ca\u007f\u00db\u000b\u0001 \u009f\u0091\u00c0O\u00b7\u0017\u00a9N\u0095\u0006Z\u009a\u00f4\u00cc\u00ac\u00b6\n|\u00ee0I5w\u0015Xv\u00ec\u0018}\u00a7\u00dd-\u00cb#\u00e8\u00bd\u00b2\u00e5\\\u0083\u00faw7Y(14\u0087o\u00f9 Y\u0006m\u0004\u0012\u0002\u007f\u00c2\u0007\u00e8\u00ce\u008e\u008e\u00c8\u0093l\u000e?\u00b9tv\u0097L\u00a1<&5t\u000bY\u0083\u000c\u00a7\u00a7\u00bb\u0083\u00b0\u00fb$\\\u00d7^\u00be\u0096\u0007\u009c\u00d7\u0000\u00ad\u0019\u00f7V\u000e\u0000~\u0093\u008ekS>\u00df\u00d5I\n\u0084\u0096r\u0007}\r\u0086;\u00e3\u00f7\u00c4\u0003\u008b\u00ce\u00ac";
            blobLength = blob.length();
            chunkLength = 7;
            position = -1;
            firstBlob = false;
        }
        strings = decoded;
        stringCache = new String[33];
        NbtHelper.tagKey = decodeString(10864, -12161);
    }

    private static Class getCraftItemStackClass() {
        return ReflectionUtil.getCraftClass(decodeString(10824, -3426));
    }

    private static Object setCompound(final Object tag, final Object holder) {
        try {
            final Class<?> holderClass = holder.getClass();
            final String name = decodeString(10820, 7071);
            final Class[] types = { tag.getClass() };
            holderClass.getMethod(MethodResolver.resolve(name, holderClass, types), types).invoke(holder, tag);
            return holder;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static Object newCompound() {
        try {
            return ReflectionUtil.getNmsClass(decodeString(10830, -27003)).newInstance();
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static Object getNmsStack(final ItemStack itemStack) {
        final Class<?> craftItemStackClass = getCraftItemStackClass();
        try {
            final Class[] types = { ItemStack.class };
            return craftItemStackClass.getMethod(MethodResolver.resolve(decodeString(10846, 24926), craftItemStackClass, types), types).invoke(craftItemStackClass, itemStack);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static ItemStack toItemStack(final Object nmsStack) {
        final Class<?> craftItemStackClass = getCraftItemStackClass();
        try {
            final String name = decodeString(10828, 21089);
            final Class[] types = { nmsStack.getClass() };
            return (ItemStack) craftItemStackClass.getMethod(MethodResolver.resolve(name, craftItemStackClass, types), types).invoke(craftItemStackClass, nmsStack);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Collection getTagValues(final ItemStack itemStack) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
            }
            return getMapValues(tag);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static Collection getMapValues(final Object tag) {
        try {
            return ((Map) ReflectionUtil.getField(ReflectionUtil.getNmsClass(decodeString(10827, 11429)), decodeString(10817, -4544), true).get(tag)).values();
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static List getTagList(final Object tagList) {
        try {
            return (List) ReflectionUtil.getField(ReflectionUtil.getNmsClass(decodeString(10835, 1877)), decodeString(10832, -14381), true).get(tagList);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static Object cloneTag(final Object nmsStack) {
        final Class<?> stackClass = nmsStack.getClass();
        try {
            final String name = decodeString(10825, 11667);
            final Class[] types = new Class[0];
            return stackClass.getMethod(MethodResolver.resolve(name, stackClass, types), types).invoke(nmsStack);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static Object newTag() {
        try {
            return ReflectionUtil.getNmsClass(decodeString(10818, 11333)).newInstance();
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static ItemStack setNewTag(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
            }
            final Class<?> tagType = ReflectionUtil.getNmsClass(decodeString(10826, -4668));
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10841, -15886);
            final Class[] types = { String.class, tagType };
            final Method method = tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types);
            method.invoke(tag, key, newTag());
            return toItemStack(setCompound(tag, nmsStack));
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static ItemStack setString(final ItemStack itemStack, final String key, final String value) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10839, 7522);
            final Class[] types = { String.class, String.class };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return toItemStack(setCompound(tag, nmsStack));
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static ItemStack setNestedString(final ItemStack itemStack, final String compoundKey, final String key, final String value) {
        final Object nmsStack = getNmsStack(itemStack);
        final boolean wasBusy = busy;
        Object inner = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                inner = newCompound();
            }
            final Class<?> innerClass = inner.getClass();
            final String name = decodeString(10837, -8657);
            final Class[] types = { String.class, String.class };
            innerClass.getMethod(MethodResolver.resolve(name, innerClass, types), types).invoke(inner, key, value);
            Object tag = cloneTag(nmsStack);
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagType = ReflectionUtil.getNmsClass(decodeString(10829, -25771));
            final Class<?> tagClass = tag.getClass();
            final String setName = decodeString(10833, 14633);
            final Class[] setTypes = { String.class, tagType };
            tagClass.getMethod(MethodResolver.resolve(setName, tagClass, setTypes), setTypes).invoke(tag, compoundKey, inner);
            return toItemStack(setCompound(tag, nmsStack));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return itemStack;
        }
    }

    public static String getString(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10834, 17042);
            final Class[] types = { String.class };
            return (String) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static Object getSubTag(final ItemStack itemStack, final String key) {
        final Object nmsStack = getNmsStack(itemStack);
        final boolean wasBusy = busy;
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return null;
            }
            tag = cloneTag(nmsStack);
        }
        return getSubTagOf(tag, key);
    }

    public static Object getSubTagOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10821, -11600);
            final Class[] types = { String.class };
            return tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static String getNestedString(final ItemStack itemStack, final String compoundKey, final String key) {
        return getStringOf(getSubTag(itemStack, compoundKey), key);
    }

    public static String getStringOf(final Object tag, final String key) {
        try {
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10844, 15256);
            final Class[] types = { String.class };
            return (String) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static ItemStack setInteger(final ItemStack itemStack, final String key, final Integer value) {
        final Object nmsStack = getNmsStack(itemStack);
        final boolean wasBusy = busy;
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
            }
            return toItemStack(setCompound(setIntegerOf(tag, key, value), nmsStack));
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static Object setIntegerOf(Object tag, final String key, final Integer value) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10840, -18392);
            final Class[] types = { String.class, Integer.TYPE };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return tag;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    public static ItemStack setLong(final ItemStack itemStack, final String key, final Long value) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
            }
            return toItemStack(setCompound(setLongOf(tag, key, value), nmsStack));
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static Object setLongOf(Object tag, final String key, final Long value) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10831, 20916);
            final Class[] types = { String.class, Long.TYPE };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return tag;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    public static Integer getInteger(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return null;
            }
            tag = cloneTag(nmsStack);
        }
        return getIntegerOf(tag, key);
    }

    public static Integer getIntegerOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10822, 9959);
            final Class[] types = { String.class };
            return (Integer) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Long getLong(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return null;
            }
            tag = cloneTag(nmsStack);
        }
        return getLongOf(tag, key);
    }

    public static Long getLongOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10838, 1503);
            final Class[] types = { String.class };
            return (Long) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static ItemStack setShort(final ItemStack itemStack, final String key, final Short value) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
            }
            return toItemStack(setCompound(setShortOf(tag, key, value), nmsStack));
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static Object setShortOf(Object tag, final String key, final Short value) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10836, 24673);
            final Class[] types = { String.class, Short.TYPE };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return tag;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    public static Short getShort(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return null;
            }
            tag = cloneTag(nmsStack);
        }
        return getShortOf(tag, key);
    }

    public static Short getShortOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10845, 11088);
            final Class[] types = { String.class };
            return (Short) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static ItemStack setDouble(final ItemStack itemStack, final String key, final Double value) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
                tag = setCompound(setDoubleOf(tag, key, value), nmsStack);
            }
            return toItemStack(tag);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static Object setDoubleOf(Object tag, final String key, final Double value) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10847, 25521);
            final Class[] types = { String.class, Double.TYPE };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return tag;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    public static Double getDouble(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return null;
            }
            tag = cloneTag(nmsStack);
        }
        final Double result = getDoubleOf(tag, key);
        if (Globals.counter == 0) {
            return result;
        }
        busy = !wasBusy;
        return result;
    }

    public static Double getDoubleOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10842, -3714);
            final Class[] types = { String.class };
            return (Double) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static ItemStack setBoolean(final ItemStack itemStack, final String key, final Boolean value) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return null;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
                tag = setCompound(setBooleanOf(tag, key, value), nmsStack);
            }
            return toItemStack(tag);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return itemStack;
        }
    }

    public static Object setBooleanOf(Object tag, final String key, final Boolean value) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10816, -28602);
            final Class[] types = { String.class, Boolean.TYPE };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key, value);
            return tag;
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    public static Boolean getBoolean(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return false;
            }
            tag = cloneTag(nmsStack);
        }
        final Boolean result = getBooleanOf(tag, key);
        if (wasBusy) {
            Globals.counter++;
        }
        return result;
    }

    public static Boolean getBooleanOf(Object tag, final String key) {
        final boolean wasBusy = busy;
        try {
            if (!wasBusy && tag == null) {
                tag = newCompound();
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10823, 26325);
            final Class[] types = { String.class };
            return (Boolean) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Boolean hasKey(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        try {
            if (!wasBusy) {
                if (nmsStack == null) {
                    return false;
                }
                tag = cloneTag(nmsStack);
                if (tag == null) {
                    tag = newCompound();
                }
            }
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10843, 23598);
            final Class[] types = { String.class };
            return (Boolean) tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
        }
        catch (Exception e) {
            final boolean debug = Globals.debug;
            if (wasBusy) {
                return debug;
            }
            if (debug) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static void removeKey(final ItemStack itemStack, final String key) {
        final boolean wasBusy = busy;
        final Object nmsStack = getNmsStack(itemStack);
        Object tag = nmsStack;
        if (!wasBusy) {
            if (nmsStack == null) {
                return;
            }
            tag = cloneTag(nmsStack);
            if (tag == null) {
                tag = newCompound();
            }
        }
        try {
            final Class<?> tagClass = tag.getClass();
            final String name = decodeString(10819, -14308);
            final Class[] types = { String.class };
            tagClass.getMethod(MethodResolver.resolve(name, tagClass, types), types).invoke(tag, key);
            itemStack.setItemMeta(toItemStack(setCompound(tag, nmsStack)).getItemMeta());
        }
        catch (Exception e) {
            if (Globals.debug) {
                e.printStackTrace();
            }
        }
    }

    // Decodes and caches an entry of the string table; the first char selects the base key.
    private static String decodeString(final int id, final int seed) {
        final int index = (id ^ 0x2A50) & 0xFFFF;
        if (stringCache[index] == null) {
            final char[] chars = strings[index].toCharArray();
            int key;
            switch (chars[0] & 0xFF) {
                case 0: {
                    key = 84;
                    break;
                }
                case 1: {
                    key = 49;
                    break;
                }
                case 2: {
                    key = 238;
                    break;
                }
                case 3: {
                    key = 222;
                    break;
                }
                case 4: {
                    key = 21;
                    break;
                }
                case 5: {
                    key = 235;
                    break;
                }
                case 6: {
                    key = 58;
                    break;
                }
                case 7: {
                    key = 218;
                    break;
                }
                case 8: {
                    key = 178;
                    break;
                }
                case 9: {
                    key = 85;
                    break;
                }
                case 10: {
                    key = 237;
                    break;
                }
                case 11: {
                    key = 135;
                    break;
                }
                case 12: {
                    key = 220;
                    break;
                }
                case 13: {
                    key = 20;
                    break;
                }
                case 14: {
                    key = 55;
                    break;
                }
                case 15: {
                    key = 109;
                    break;
                }
                case 16: {
                    key = 126;
                    break;
                }
                case 17: {
                    key = 89;
                    break;
                }
                case 18: {
                    key = 229;
                    break;
                }
                case 19: {
                    key = 194;
                    break;
                }
                case 20: {
                    key = 215;
                    break;
                }
                case 21: {
                    key = 36;
                    break;
                }
                case 22: {
                    key = 250;
                    break;
                }
                case 23: {
                    key = 17;
                    break;
                }
                case 24: {
                    key = 247;
                    break;
                }
                case 25: {
                    key = 193;
                    break;
                }
                case 26: {
                    key = 188;
                    break;
                }
                case 27: {
                    key = 44;
                    break;
                }
                case 28: {
                    key = 79;
                    break;
                }
                case 29: {
                    key = 99;
                    break;
                }
                case 30: {
                    key = 26;
                    break;
                }
                case 31: {
                    key = 91;
                    break;
                }
                case 32: {
                    key = 41;
                    break;
                }
                case 33: {
                    key = 214;
                    break;
                }
                case 34: {
                    key = 45;
                    break;
                }
                case 35: {
                    key = 184;
                    break;
                }
                case 36: {
                    key = 200;
                    break;
                }
                case 37: {
                    key = 162;
                    break;
                }
                case 38: {
                    key = 64;
                    break;
                }
                case 39: {
                    key = 47;
                    break;
                }
                case 40: {
                    key = 117;
                    break;
                }
                case 41: {
                    key = 153;
                    break;
                }
                case 42: {
                    key = 248;
                    break;
                }
                case 43: {
                    key = 63;
                    break;
                }
                case 44: {
                    key = 77;
                    break;
                }
                case 45: {
                    key = 211;
                    break;
                }
                case 46: {
                    key = 206;
                    break;
                }
                case 47: {
                    key = 24;
                    break;
                }
                case 48: {
                    key = 190;
                    break;
                }
                case 49: {
                    key = 154;
                    break;
                }
                case 50: {
                    key = 137;
                    break;
                }
                case 51: {
                    key = 232;
                    break;
                }
                case 52: {
                    key = 149;
                    break;
                }
                case 53: {
                    key = 244;
                    break;
                }
                case 54: {
                    key = 39;
                    break;
                }
                case 55: {
                    key = 103;
                    break;
                }
                case 56: {
                    key = 74;
                    break;
                }
                case 57: {
                    key = 51;
                    break;
                }
                case 58: {
                    key = 87;
                    break;
                }
                case 59: {
                    key = 18;
                    break;
                }
                case 60: {
                    key = 98;
                    break;
                }
                case 61: {
                    key = 127;
                    break;
                }
                case 62: {
                    key = 40;
                    break;
                }
                case 63: {
                    key = 108;
                    break;
                }
                case 64: {
                    key = 165;
                    break;
                }
                case 65: {
                    key = 233;
                    break;
                }
                case 66: {
                    key = 192;
                    break;
                }
                case 67: {
                    key = 16;
                    break;
                }
                case 68: {
                    key = 111;
                    break;
                }
                case 69: {
                    key = 3;
                    break;
                }
                case 70: {
                    key = 131;
                    break;
                }
                case 71: {
                    key = 189;
                    break;
                }
                case 72: {
                    key = 176;
                    break;
                }
                case 73: {
                    key = 11;
                    break;
                }
                case 74: {
                    key = 48;
                    break;
                }
                case 75: {
                    key = 28;
                    break;
                }
                case 76: {
                    key = 163;
                    break;
                }
                case 77: {
                    key = 32;
                    break;
                }
                case 78: {
                    key = 173;
                    break;
                }
                case 79: {
                    key = 191;
                    break;
                }
                case 80: {
                    key = 107;
                    break;
                }
                case 81: {
                    key = 34;
                    break;
                }
                case 82: {
                    key = 15;
                    break;
                }
                case 83: {
                    key = 138;
                    break;
                }
                case 84: {
                    key = 8;
                    break;
                }
                case 85: {
                    key = 88;
                    break;
                }
                case 86: {
                    key = 82;
                    break;
                }
                case 87: {
                    key = 141;
                    break;
                }
                case 88: {
                    key = 2;
                    break;
                }
                case 89: {
                    key = 27;
                    break;
                }
                case 90: {
                    key = 71;
                    break;
                }
                case 91: {
                    key = 86;
                    break;
                }
                case 92: {
                    key = 119;
                    break;
                }
                case 93: {
                    key = 53;
                    break;
                }
                case 94: {
                    key = 212;
                    break;
                }
                case 95: {
                    key = 105;
                    break;
                }
                case 96: {
                    key = 116;
                    break;
                }
                case 97: {
                    key = 90;
                    break;
                }
                case 98: {
                    key = 54;
                    break;
                }
                case 99: {
                    key = 168;
                    break;
                }
                case 100: {
                    key = 33;
                    break;
                }
                case 101: {
                    key = 133;
                    break;
                }
                case 102: {
                    key = 182;
                    break;
                }
                case 103: {
                    key = 94;
                    break;
                }
                case 104: {
                    key = 187;
                    break;
                }
                case 105: {
                    key = 146;
                    break;
                }
                case 106: {
                    key = 236;
                    break;
                }
                case 107: {
                    key = 30;
                    break;
                }
                case 108: {
                    key = 14;
                    break;
                }
                case 109: {
                    key = 66;
                    break;
                }
                case 110: {
                    key = 134;
                    break;
                }
                case 111: {
                    key = 166;
                    break;
                }
                case 112: {
                    key = 145;
                    break;
                }
                case 113: {
                    key = 148;
                    break;
                }
                case 114: {
                    key = 155;
                    break;
                }
                case 115: {
                    key = 72;
                    break;
                }
                case 116: {
                    key = 130;
                    break;
                }
                case 117: {
                    key = 132;
                    break;
                }
                case 118: {
                    key = 216;
                    break;
                }
                case 119: {
                    key = 37;
                    break;
                }
                case 120: {
                    key = 228;
                    break;
                }
                case 121: {
                    key = 147;
                    break;
                }
                case 122: {
                    key = 207;
                    break;
                }
                case 123: {
                    key = 67;
                    break;
                }
                case 124: {
                    key = 242;
                    break;
                }
                case 125: {
                    key = 50;
                    break;
                }
                case 126: {
                    key = 186;
                    break;
                }
                case 127: {
                    key = 57;
                    break;
                }
                case 128: {
                    key = 169;
                    break;
                }
                case 129: {
                    key = 112;
                    break;
                }
                case 130: {
                    key = 59;
                    break;
                }
                case 131: {
                    key = 76;
                    break;
                }
                case 132: {
                    key = 93;
                    break;
                }
                case 133: {
                    key = 104;
                    break;
                }
                case 134: {
                    key = 97;
                    break;
                }
                case 135: {
                    key = 221;
                    break;
                }
                case 136: {
                    key = 10;
                    break;
                }
                case 137: {
                    key = 217;
                    break;
                }
                case 138: {
                    key = 252;
                    break;
                }
                case 139: {
                    key = 195;
                    break;
                }
                case 140: {
                    key = 223;
                    break;
                }
                case 141: {
                    key = 209;
                    break;
                }
                case 142: {
                    key = 23;
                    break;
                }
                case 143: {
                    key = 234;
                    break;
                }
                case 144: {
                    key = 1;
                    break;
                }
                case 145: {
                    key = 199;
                    break;
                }
                case 146: {
                    key = 0;
                    break;
                }
                case 147: {
                    key = 160;
                    break;
                }
                case 148: {
                    key = 245;
                    break;
                }
                case 149: {
                    key = 208;
                    break;
                }
                case 150: {
                    key = 152;
                    break;
                }
                case 151: {
                    key = 60;
                    break;
                }
                case 152: {
                    key = 102;
                    break;
                }
                case 153: {
                    key = 83;
                    break;
                }
                case 154: {
                    key = 122;
                    break;
                }
                case 155: {
                    key = 239;
                    break;
                }
                case 156: {
                    key = 129;
                    break;
                }
                case 157: {
                    key = 95;
                    break;
                }
                case 158: {
                    key = 196;
                    break;
                }
                case 159: {
                    key = 249;
                    break;
                }
                case 160: {
                    key = 254;
                    break;
                }
                case 161: {
                    key = 118;
                    break;
                }
                case 162: {
                    key = 230;
                    break;
                }
                case 163: {
                    key = 19;
                    break;
                }
                case 164: {
                    key = 201;
                    break;
                }
                case 165: {
                    key = 204;
                    break;
                }
                case 166: {
                    key = 35;
                    break;
                }
                case 167: {
                    key = 142;
                    break;
                }
                case 168: {
                    key = 5;
                    break;
                }
                case 169: {
                    key = 219;
                    break;
                }
                case 170: {
                    key = 198;
                    break;
                }
                case 171: {
                    key = 96;
                    break;
                }
                case 172: {
                    key = 125;
                    break;
                }
                case 173: {
                    key = 156;
                    break;
                }
                case 174: {
                    key = 181;
                    break;
                }
                case 175: {
                    key = 227;
                    break;
                }
                case 176: {
                    key = 12;
                    break;
                }
                case 177: {
                    key = 92;
                    break;
                }
                case 178: {
                    key = 150;
                    break;
                }
                case 179: {
                    key = 225;
                    break;
                }
                case 180: {
                    key = 197;
                    break;
                }
                case 181: {
                    key = 106;
                    break;
                }
                case 182: {
                    key = 42;
                    break;
                }
                case 183: {
                    key = 151;
                    break;
                }
                case 184: {
                    key = 205;
                    break;
                }
                case 185: {
                    key = 179;
                    break;
                }
                case 186: {
                    key = 65;
                    break;
                }
                case 187: {
                    key = 78;
                    break;
                }
                case 188: {
                    key = 177;
                    break;
                }
                case 189: {
                    key = 73;
                    break;
                }
                case 190: {
                    key = 25;
                    break;
                }
                case 191: {
                    key = 164;
                    break;
                }
                case 192: {
                    key = 143;
                    break;
                }
                case 193: {
                    key = 174;
                    break;
                }
                case 194: {
                    key = 6;
                    break;
                }
                case 195: {
                    key = 56;
                    break;
                }
                case 196: {
                    key = 29;
                    break;
                }
                case 197: {
                    key = 52;
                    break;
                }
                case 198: {
                    key = 38;
                    break;
                }
                case 199: {
                    key = 136;
                    break;
                }
                case 200: {
                    key = 114;
                    break;
                }
                case 201: {
                    key = 22;
                    break;
                }
                case 202: {
                    key = 120;
                    break;
                }
                case 203: {
                    key = 70;
                    break;
                }
                case 204: {
                    key = 121;
                    break;
                }
                case 205: {
                    key = 46;
                    break;
                }
                case 206: {
                    key = 128;
                    break;
                }
                case 207: {
                    key = 43;
                    break;
                }
                case 208: {
                    key = 241;
                    break;
                }
                case 209: {
                    key = 140;
                    break;
                }
                case 210: {
                    key = 75;
                    break;
                }
                case 211: {
                    key = 170;
                    break;
                }
                case 212: {
                    key = 172;
                    break;
                }
                case 213: {
                    key = 158;
                    break;
                }
                case 214: {
                    key = 161;
                    break;
                }
                case 215: {
                    key = 157;
                    break;
                }
                case 216: {
                    key = 31;
                    break;
                }
                case 217: {
                    key = 202;
                    break;
                }
                case 218: {
                    key = 253;
                    break;
                }
                case 219: {
                    key = 9;
                    break;
                }
                case 220: {
                    key = 80;
                    break;
                }
                case 221: {
                    key = 139;
                    break;
                }
                case 222: {
                    key = 69;
                    break;
                }
                case 223: {
                    key = 226;
                    break;
                }
                case 224: {
                    key = 68;
                    break;
                }
                case 225: {
                    key = 255;
                    break;
                }
                case 226: {
                    key = 185;
                    break;
                }
                case 227: {
                    key = 251;
                    break;
                }
                case 228: {
                    key = 246;
                    break;
                }
                case 229: {
                    key = 203;
                    break;
                }
                case 230: {
                    key = 13;
                    break;
                }
                case 231: {
                    key = 171;
                    break;
                }
                case 232: {
                    key = 231;
                    break;
                }
                case 233: {
                    key = 4;
                    break;
                }
                case 234: {
                    key = 159;
                    break;
                }
                case 235: {
                    key = 81;
                    break;
                }
                case 236: {
                    key = 110;
                    break;
                }
                case 237: {
                    key = 210;
                    break;
                }
                case 238: {
                    key = 123;
                    break;
                }
                case 239: {
                    key = 180;
                    break;
                }
                case 240: {
                    key = 183;
                    break;
                }
                case 241: {
                    key = 113;
                    break;
                }
                case 242: {
                    key = 115;
                    break;
                }
                case 243: {
                    key = 101;
                    break;
                }
                case 244: {
                    key = 167;
                    break;
                }
                case 245: {
                    key = 7;
                    break;
                }
                case 246: {
                    key = 240;
                    break;
                }
                case 247: {
                    key = 124;
                    break;
                }
                case 248: {
                    key = 243;
                    break;
                }
                case 249: {
                    key = 224;
                    break;
                }
                case 250: {
                    key = 175;
                    break;
                }
                case 251: {
                    key = 62;
                    break;
                }
                case 252: {
                    key = 144;
                    break;
                }
                case 253: {
                    key = 61;
                    break;
                }
                case 254: {
                    key = 213;
                    break;
                }
                default: {
                    key = 100;
                    break;
                }
            }

            int evenKey = (seed & 0xFF) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xFFFF) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; ++position) {
                if (position % 2 == 0) {
                    chars[position] ^= (char) evenKey;
                    evenKey = (((evenKey >>> 3) | evenKey << 5) ^ chars[position]) & 0xFF;
                } else {
                    chars[position] ^= (char) oddKey;
                    oddKey = (((oddKey >>> 3) | oddKey << 5) ^ chars[position]) & 0xFF;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
