package com.dralelix.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class ReflectUtil {

    /**
     * Creates an instance of the named class with the constructor of those parameter types; null
     * types and arguments mean the no-argument constructor.
     */
    public static Object reflect(String className, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> constructor = Class.forName(className)
                .getDeclaredConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    /**
     * The value of a static field of the named class, or null when it cannot be read.
     */
    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
