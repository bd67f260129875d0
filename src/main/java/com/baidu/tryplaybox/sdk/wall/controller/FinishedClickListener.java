/*
 * Click handler for a finished task; it keeps the controller reference, but clicking does nothing.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

/**
 * TASK_STATUS_FINISHED
 */

final class FinishedClickListener implements View.OnClickListener {
    final TaskBtnController controller;

    FinishedClickListener(TaskBtnController target) {
        this.controller = target;
    }

    @Override
    public final void onClick(View view) {
    }
}
