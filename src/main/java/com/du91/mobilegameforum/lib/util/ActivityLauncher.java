package com.du91.mobilegameforum.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

/**
 * Starts an activity with each pair as a String extra.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Context context, Class<?> activityClass, BasicNameValuePair... extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            for (BasicNameValuePair pair : extras) {
                intent.putExtra(pair.getName(), pair.getValue());
            }
        }
        // Started from a service, receiver or the application, the activity needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
