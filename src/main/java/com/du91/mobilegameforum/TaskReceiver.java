/*
 * A broadcast receiver that forwards each received intent and its action to taskMonitor.observer
 * when one is set; with no observer set, the broadcast is dropped.
 */
package com.du91.mobilegameforum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskReceiver extends BroadcastReceiver {
    /**
     * This has to be assigned before a broadcast arrives, because onReceive reads its observer
     * field directly.
     */
    TaskMonitor taskMonitor;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (taskMonitor.observer != null) {
            String action = intent.getAction();
            taskMonitor.observer.callTaskAction(action, intent);
        }
    }
}
