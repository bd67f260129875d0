package com.du91.mobilegameforum.mymessage;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CancelClickListener implements View.OnClickListener {
    final MyMessageFriendActivity activity;
    final ConfirmDialog dialog;

    CancelClickListener(MyMessageFriendActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
