/*
 * Static logging helpers that all write under the single tag DebugLog, at verbose, info and debug
 * levels. The tests look up this tag through ShadowLog.
 */
package com.eg.zao.floatball.libarary.util;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
