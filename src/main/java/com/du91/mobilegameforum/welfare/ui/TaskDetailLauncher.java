/*
 * Opens the task detail screen, passing the welfare item as the Serializable extra task_detail.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.welfare.TaskDetailActivity;
import com.du91.mobilegameforum.welfare.model.WelfareItem;

public final class TaskDetailLauncher {
    public static void launch(Context context, WelfareItem item) {
        Intent intent = new Intent();
        intent.setClass(context, TaskDetailActivity.class);
        intent.putExtra("task_detail", item);
        context.startActivity(intent);
        // The bottom-open transition applies only when the context is an Activity, because
        // overridePendingTransition is an Activity method.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_bottom_open_in,
                    R.anim.activity_bottom_open_out);
        }
    }
}
