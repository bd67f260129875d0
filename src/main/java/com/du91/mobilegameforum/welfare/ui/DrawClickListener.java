/*
 * Handles taps on the draw button, letting only activities with actType 0 go on to login and the
 * draw request.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.util.LoginHelper;

final class DrawClickListener implements View.OnClickListener {
    final TaskButtonController owner;
    @Override
    public final void onClick(View v) {
        if (owner.activity.actType == 0) {
            LoginHelper.requireLogin(owner.context, new DrawCallback(this));
        } else {
            // Any other actType shows the draw-failure toast without sending a request.
            ToastUtils.show(owner.context, R.string.task_draw_failue);
        }

    }
    DrawClickListener(TaskButtonController anOwner) {
        owner = anOwner;
    }
}
