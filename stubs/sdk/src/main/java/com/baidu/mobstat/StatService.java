// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat). Nothing is sent: events are recorded in
// memory as "eventId/label/count", and the page hooks keep no data.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    public static final List<String> events = new ArrayList<String>();

    public static synchronized void onEvent(Context context, String eventId, String label, int acc) {
        events.add(eventId + "/" + label + "/" + acc);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
