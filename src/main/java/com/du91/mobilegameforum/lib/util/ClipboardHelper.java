/*
 * Replaces the primary clip with the given text under the label "text".
 */
package com.du91.mobilegameforum.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the clipboard.
 */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    public static void copy(Context context, String text) {
        // This must be the android.content ClipboardManager, whose setPrimaryClip takes ClipData.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
