/*
 * Shows short toasts from a resource id or a text, and does nothing when the context is null.
 */
package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        // The toast is built on the application context, and the caller's context is used only to
        // reach it.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
