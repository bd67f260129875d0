/*
 * Bridges the login step of the gift-obtain flow: on success it calls the activity's doObtain with
 * the PendingAction, and on cancel it runs that action directly if one was given.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class GiftDetailLoginCallback implements AccountCallback {
    private PendingAction callback;
    final GiftDetailActivity activity;

    public GiftDetailLoginCallback(GiftDetailActivity activity,
            PendingAction callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        this.activity.doObtain(callback);
    }

    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.run();
        }
    }
}
