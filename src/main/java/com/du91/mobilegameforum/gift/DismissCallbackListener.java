/*
 * Click handler that dismisses its confirm dialog and afterwards runs the pending action it was
 * built with, if any.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DismissCallbackListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final PendingAction callback;
    final ConfirmDialog dialog;

    DismissCallbackListener(GiftDetailActivity giftDetailActivity, ConfirmDialog confirmDialog, PendingAction pendingAction) {
        this.activity = giftDetailActivity;
        this.dialog = confirmDialog;
        this.callback = pendingAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog closes before the action runs, so anything the action shows appears with this
        // dialog already gone.
        this.dialog.dismiss();
        // With a null action the click just closes the dialog.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
