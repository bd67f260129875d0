/*
 * Continues the gift-detail flow once an account check finishes: success moves on to the
 * conversion dialog or the login step, and cancel runs the PendingAction at once if one was given.
 */
package com.du91.mobilegameforum.gift;

import android.text.SpannableStringBuilder;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;

final class GiftDetailExchangeCallback implements AccountCallback {
    private PendingAction callback;
    final GiftDetailActivity activity;

    public GiftDetailExchangeCallback(GiftDetailActivity activity,
            PendingAction callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        // A gift with a condition first shows the conversion dialog built by GiftTextHelper; one
        // without goes straight to ensureLoggedIn, and both receive the same PendingAction.
        if (GiftTextHelper.hasCondition(activity.gift)) {
            SpannableStringBuilder content = GiftTextHelper.buildDialogContent(activity, activity.gift);
            activity.showConversionDialog(content, callback);
        } else {
            activity.ensureLoggedIn(callback);
        }
    }

    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.run();
        }
    }
}
