/*
 * Click listener that closes its ConfirmDialog when the attached view is tapped, acting just like
 * CancelDialogListener.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * 点击后关闭对话框的监听器
 */
final class DismissDialogListener implements View.OnClickListener {
    final ForumDetailFragment fragment;
    final ConfirmDialog dialog;

    DismissDialogListener(ForumDetailFragment fragment, ConfirmDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the whole effect, so no request or navigation follows.
        dialog.dismiss();
    }
}
