/*
 * Finds server implementation classes by building their names from the running server's version
 * package, and finds methods and fields by name. Every reflection failure it catches, including a
 * missing class, becomes an IllegalStateException, so callers need no checked exception handling.
 */
package com.welvinia.cannotuseit.core.util.reflection;

import com.welvinia.cannotuseit.version.VersionCheck;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Class<?> getCraftClass(String name) {
        // With version v1_15_R1, "inventory.CraftItemStack" becomes
        // org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack.
        return getClass("org.bukkit.craftbukkit." + VersionCheck.getServerVersion() + "." + name);
    }

    public static Class<?> getNmsClass(String name) {
        return getClass("net.minecraft.server." + VersionCheck.getServerVersion() + "." + name);
    }

    private static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No class " + name + " on this server", e);
        }
    }

    // The public method of that name and parameter types; with no types given, the first of that name
    public static Method getMethod(Class<?> type, String name, Class<?>[] parameterTypes) {
        try {
            // Both branches search public methods only, inherited ones included.
            if (parameterTypes.length > 0) return type.getMethod(name, parameterTypes);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name)) return method;
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object invokeMethod(Object target, String name, Object[] args) {
        try {
            // The method is picked by name alone on the runtime class of target, so args must fit
            // whichever method of that name getMethod returns.
            return getMethod(target.getClass(), name, new Class[0]).invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Field getField(Class<?> type, String name, boolean accessible) {
        try {
            // getDeclaredField sees only fields declared on type itself, not inherited ones.
            Field field = type.getDeclaredField(name);
            field.setAccessible(accessible);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
