/*
 * Click listener that closes the ConfirmDialog it was built with whenever the view it is attached
 * to is tapped.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * 点击后关闭对话框的监听器
 */
final class CancelDialogListener implements View.OnClickListener {
    final ForumDetailFragment fragment;
    final ConfirmDialog dialog;

    CancelDialogListener(ForumDetailFragment fragment, ConfirmDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the only effect; no fragment state changes.
        dialog.dismiss();
    }
}
