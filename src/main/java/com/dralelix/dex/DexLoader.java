package com.dralelix.dex;

import android.content.Context;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

public class DexLoader {

    /**
     * Puts the loader's dex elements in front of the context class loader's, so that
     * Class.forName finds the classes of the loaded dex. Throws when either loader is not a
     * BaseDexClassLoader or its path list cannot be reached.
     */
    public static void load(Context context, DexClassLoader loader) throws Exception {
        Object hostPathList = field(BaseDexClassLoader.class, "pathList").get(context.getClassLoader());
        Object dexPathList = field(BaseDexClassLoader.class, "pathList").get(loader);
        Field elementsField = field(hostPathList.getClass(), "dexElements");
        Object hostElements = elementsField.get(hostPathList);
        Object dexElements = elementsField.get(dexPathList);
        int dexCount = Array.getLength(dexElements);
        int hostCount = Array.getLength(hostElements);
        Object joined = Array.newInstance(hostElements.getClass().getComponentType(), dexCount + hostCount);
        System.arraycopy(dexElements, 0, joined, 0, dexCount);
        System.arraycopy(hostElements, 0, joined, dexCount, hostCount);
        elementsField.set(hostPathList, joined);
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
