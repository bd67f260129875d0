package com.du91.mobilegameforum.personalcenter;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * "解绑"点击监听器.
 */
final class ModifyInfoDialogClickListener implements View.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    final ConfirmDialog dialog;

    ModifyInfoDialogClickListener(ModifyPersonalInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes the confirmation dialog first, then starts the unbind flow on the activity.
        dialog.dismiss();
        activity.unbindPhone();
    }
}
