/*
 * Writes messages to logcat at debug, info, verbose or error level. The tag is either given, taken
 * from a class's simple name, or the fixed tag below. Every message goes through String.valueOf,
 * so a null message logs as "null".
 */
package com.du91.mobilegameforum.lib.util;

import android.util.Log;

/**
 * Logcat output under a tag, a class's simple name or the default tag.
 */
public final class Logger {

    private static final String TAG = "GameForum";

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Class<?> cls, String msg) {
        debug(cls.getSimpleName(), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(Class<?> cls, String msg) {
        info(cls.getSimpleName(), msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(Class<?> cls, String msg) {
        verbose(cls.getSimpleName(), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    /**
     * Logs the calling method as class.method():line.
     */
    public static void trace() {
        // Index 0 of the fresh Throwable's stack is trace itself, so index 1 is its caller. If
        // trace is called through another helper method, that helper is the one reported.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        debug(TAG, caller.getClassName() + "." + caller.getMethodName() + "():" + caller.getLineNumber());
    }
}
