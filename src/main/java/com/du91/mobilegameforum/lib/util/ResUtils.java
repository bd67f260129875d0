/*
 * Looks up string resources by id, or by name resolved to an id within this app's package.
 */
package com.du91.mobilegameforum.lib.util;

import android.content.Context;

/**
 * Strings by resource id or by resource name.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, String name) {
        // An unknown name makes getIdentifier return 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
