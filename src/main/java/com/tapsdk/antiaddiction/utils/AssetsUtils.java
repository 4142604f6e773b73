/*
 * Reads a file from the app's assets directory into a UTF-8 string through the bundled okio
 * buffer.
 */
package com.tapsdk.antiaddiction.utils;

import android.content.Context;
import android.content.res.AssetManager;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;

/**
 * Assets dir operation utils
 */
public class AssetsUtils {
    /**
     * get assets file content
     */
    public static String readAssetText(Context context, String fileName) {
        // A null context returns an empty string without using the asset manager.
        if (ObjectUtils.isNull(context)) {
            return "";
        }
        String jsonText = "";
        AssetManager am = context.getAssets();
        try {
            BufferedSource buf = Okio.buffer(Okio.source(am.open(fileName)));
            jsonText = buf.readUtf8();
            buf.close();
        } catch (IOException e) {
            // Any IOException from opening or reading, such as a missing file, is logged and the
            // empty string is returned. Callers therefore cannot tell a failure from an empty
            // file.
            Logger.error("getJsonFromAssetsFile:" + e.getCause() + " | " + e.getMessage());
        }
        return jsonText;
    }
}
