/*
 * Sends a mobstat StatService event with the given channel as the event id and "pass" as the
 * label, counted once.
 */
package com.du91.mobilegameforum;

import android.content.Context;

import com.baidu.mobstat.StatService;

public final class StatEvents {
    public static void logPassEvent(Context context, String channel) {
        StatService.onEvent(context, channel, "pass", 1);
    }

}
