/*
 * Click handler that launches login for the gift screen, reports the outcome to the given account
 * callback and closes the confirm dialog; unlike LoginDismissCallbackListener, it runs no pending
 * action.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class LoginDismissListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final AccountCallback callback;
    final ConfirmDialog dialog;

    LoginDismissListener(GiftDetailActivity giftDetailActivity, AccountCallback accountCallback, ConfirmDialog confirmDialog) {
        this.activity = giftDetailActivity;
        this.callback = accountCallback;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The instance() result is discarded; the call only happens before createLoginLauncher.
        AccountManager.instance();
        AccountManager.createLoginLauncher().launch(this.activity, this.callback);
        this.dialog.dismiss();
    }
}
