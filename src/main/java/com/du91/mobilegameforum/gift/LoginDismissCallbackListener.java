/*
 * Click handler that starts the login flow with an account callback, closes the confirm dialog and
 * then runs an optional pending action.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class LoginDismissCallbackListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final AccountCallback callback;
    final PendingAction pendingAction;
    final ConfirmDialog dialog;

    LoginDismissCallbackListener(GiftDetailActivity giftDetailActivity, AccountCallback accountCallback, ConfirmDialog confirmDialog, PendingAction pendingAction) {
        this.activity = giftDetailActivity;
        this.callback = accountCallback;
        this.dialog = confirmDialog;
        this.pendingAction = pendingAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The value returned by instance() is not kept; the call only happens before the static
        // launcher is created.
        AccountManager.instance();
        // The login result reaches the activity through this callback, separately from the pending
        // action below.
        AccountManager.createLoginLauncher().launch(this.activity, this.callback);
        this.dialog.dismiss();
        // The pending action runs straight after the launch call, whatever the login outcome turns
        // out to be.
        if (this.pendingAction != null) {
            this.pendingAction.run();
        }
    }
}
