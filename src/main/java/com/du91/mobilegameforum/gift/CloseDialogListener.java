/*
 * Click handler that closes its confirm dialog and nothing else; it holds no pending action, so a
 * click starts no further work on the gift screen.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CloseDialogListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final ConfirmDialog dialog;

    CloseDialogListener(GiftDetailActivity giftDetailActivity, ConfirmDialog confirmDialog) {
        this.activity = giftDetailActivity;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
