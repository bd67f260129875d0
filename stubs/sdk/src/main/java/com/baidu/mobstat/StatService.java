// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat). Nothing is sent or kept: events and the
// page hooks do nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
