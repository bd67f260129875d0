/*
 * Click handler for a confirm dialog button that hands its pending action to the activity's login
 * check and then closes the dialog.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ApplyCallbackListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final PendingAction callback;
    final ConfirmDialog dialog;

    ApplyCallbackListener(GiftDetailActivity giftDetailActivity, PendingAction pendingAction, ConfirmDialog confirmDialog) {
        this.activity = giftDetailActivity;
        this.callback = pendingAction;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The action is given to ensureLoggedIn, not run here, and the dialog is dismissed only
        // after that call returns.
        this.activity.ensureLoggedIn(this.callback);
        this.dialog.dismiss();
    }
}
