/*
 * Shows a short toast from either a message string or a string resource id.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
