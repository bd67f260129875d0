/*
 * Pending action that, when run, makes the gift screen activity the click listener of the given
 * view, so the binding happens only once the holder of the action runs it.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

final class ViewClickAttacher implements PendingAction {
    final GiftDetailActivity activity;
    final View view;

    ViewClickAttacher(GiftDetailActivity giftDetailActivity, View view) {
        this.activity = giftDetailActivity;
        this.view = view;
    }

    @Override // com.du91.mobilegameforum.gift.PendingAction
    public final void run() {
        this.view.setOnClickListener(this.activity);
    }
}
