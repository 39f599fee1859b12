/*
 * Static log facade whose level and tag are shared process-wide, so setLogLevel and setTag change
 * every later message from any caller.
 */
package com.u8.sdk.utils;

import android.util.Log;

/**
 * android.util.Log under one tag; messages below the set level are dropped.
 */
public class Logger {
    private static int level = Log.DEBUG;
    private static String tag = "U8SDK";

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void v(String msg) {
        // Priorities run from VERBOSE 2 to ERROR 6. At the default DEBUG 3, v is dropped while d
        // through e pass.
        if (level <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(StackTraceElement[] stackTrace) {
        // Each frame becomes its own error line and is filtered by level one at a time.
        for (StackTraceElement element : stackTrace) {
            e(element.toString());
        }
    }
}
