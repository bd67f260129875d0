/*
 * Closes the given InputDialog when its button is clicked, without sending a request or changing
 * the page.
 */
package com.du91.mobilegameforum.personalcenter;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.InputDialog;

/**
 * 解绑确认对话框里关闭对话框的按钮监听器的实现类.
 */
final class DialogDismissListener implements View.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    final InputDialog dialog;

    DialogDismissListener(ModifyPersonalInfoActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Any text typed into the dialog is dropped and not submitted.
        dialog.dismiss();
    }
}
