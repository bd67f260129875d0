/*
 * Reloads GiftTaoActivity's codes after a tap on its page-state view, whatever state that view was
 * showing.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.view.PageStateListener;

/**
 * Any tap on GiftTaoActivity's loading view loads the codes again.
 */
final class RetryListener implements PageStateListener {
    final GiftTaoActivity activity;

    RetryListener(GiftTaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNoNetworkClick() {
        // No network, empty list and message all recover the same way, by asking for the codes
        // again.
        activity.loadCodes();
    }

    @Override
    public final void onEmptyClick() {
        activity.loadCodes();
    }

    @Override
    public final void onMessageClick() {
        activity.loadCodes();
    }
}
