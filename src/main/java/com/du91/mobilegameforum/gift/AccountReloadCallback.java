/*
 * Account callback for the gift screen: when the account step succeeds it asks the activity to
 * show its feedback dialog, and a cancelled step changes nothing.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class AccountReloadCallback implements AccountCallback {
    final GiftDetailActivity activity;

    AccountReloadCallback(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    /**
     * The byte argument is never read; this overload builds the same callback as the one above.
     */
    AccountReloadCallback(GiftDetailActivity giftDetailActivity, byte b) {
        this(giftDetailActivity);
    }

    @Override // com.du91.mobilegameforum.account.utils.AccountCallback
    public final void onSuccess() {
        this.activity.showFeedbackDialog();
    }

    @Override // com.du91.mobilegameforum.account.utils.AccountCallback
    public final void onCancel() {
    }
}
