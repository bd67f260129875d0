/*
 * Closes the gift detail ad on tap by passing the activity, reached through the ad callback and
 * its load task, to GiftDetailActivity.closeAd.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

final class GiftDetailAdCloseListener implements View.OnClickListener {

    final GiftDetailAdCallback owner;

    GiftDetailAdCloseListener(GiftDetailAdCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GiftDetailActivity.closeAd(owner.owner.activity);
    }
}
