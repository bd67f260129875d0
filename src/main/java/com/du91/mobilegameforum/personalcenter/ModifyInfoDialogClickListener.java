package com.du91.mobilegameforum.personalcenter;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * 保存修改对话框里"取消"键监听器: 不保存, 直接关闭页面.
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
        // Closes the confirmation dialog first, then leaves the page without saving.
        dialog.dismiss();
        ModifyPersonalInfoActivity.closePageDirectly(activity);
    }
}
