/*
 * Each call opens the named preferences file in private mode and reads or writes a single key.
 * Callers here use the same name for both file and key, such as isFirst, server_json, lastUrl and
 * aad_json.
 */
package com.eg.zao.utils;

import android.content.Context;

/**
 * SharedPreferences by file name and key.
 */
public class SpHelper {

    public static String get(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean get(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void put(Context context, String file, String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right afterwards sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void put(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
