package com.welvinia.cannotuseit.lib;

import java.lang.reflect.Method;
import java.util.Arrays;

public class MethodResolver {
    // The name under which the class has the method: the name itself where it has it,
    // else that of its only public method with those parameter types
    public static String resolve(String name, Class<?> type, Class<?>[] parameterTypes) {
        try {
            // An exact public match keeps the name as given.
            type.getMethod(name, parameterTypes);
            return name;
        } catch (NoSuchMethodException e) {
            String found = name;
            int matches = 0;
            for (Method method : type.getMethods()) {
                if (Arrays.equals(method.getParameterTypes(), parameterTypes)) {
                    found = method.getName();
                    matches++;
                }
            }
            // With no match or several, the given name comes back unchanged, so one of several is
            // never picked.
            return matches == 1 ? found : name;
        }
    }
}
