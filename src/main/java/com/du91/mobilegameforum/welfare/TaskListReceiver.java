/*
 * Broadcast receiver tied to one WelfareTaskLoadingActivity that redraws its task list when either
 * of two refresh actions arrives. Both actions lead to the same notifyDataSetChanged call on the
 * activity's taskAdapter, and any other action is ignored.
 */
package com.du91.mobilegameforum.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskListReceiver extends BroadcastReceiver {

    final WelfareTaskLoadingActivity activity;

    TaskListReceiver(WelfareTaskLoadingActivity welfareTaskLoadingActivity) {
        this.activity = welfareTaskLoadingActivity;
    }

    /**
     * The byte argument is unused.
     */
    TaskListReceiver(WelfareTaskLoadingActivity welfareTaskLoadingActivity, byte marker) {
        this(welfareTaskLoadingActivity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getAction can return null, and because the comparisons below are written constant-first,
        // a null action simply matches neither branch.
        String action = intent.getAction();
        if ("com.du91.mobilegameforum.task.list.reflash.action".equals(action)) {
            this.activity.taskAdapter.notifyDataSetChanged();
        } else if ("com.du91.mobilegameforum.task.list.reflash.list".equals(action)) {
            this.activity.taskAdapter.notifyDataSetChanged();
        }
    }
}
