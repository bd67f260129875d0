/*
 * Account callback that carries a pending action through a login; after success the action is
 * handed to the activity's checkObtainState instead of being run here.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ChainedAccountCallback implements AccountCallback {
    final GiftDetailActivity activity;
    /**
     * May be null; onCancel checks for that before running it.
     */
    private PendingAction callback;

    public ChainedAccountCallback(GiftDetailActivity giftDetailActivity, PendingAction pendingAction) {
        this.activity = giftDetailActivity;
        this.callback = pendingAction;
    }

    @Override // com.du91.mobilegameforum.account.utils.AccountCallback
    public final void onSuccess() {
        this.activity.checkObtainState(this.callback);
    }

    // when login is cancelled the pending action still runs
    @Override // com.du91.mobilegameforum.account.utils.AccountCallback
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
