/*
 * Generic null test that returns true only for a null reference; AssetsUtils uses it.
 */
package com.tapsdk.antiaddiction.utils;

/**
 * Object rely util
 */
public class ObjectUtils {
    /**
     * check is null object
     */
    public static <T> boolean isNull(T obj) {
        return obj == null;
    }
}
