/*
 * Operate-button click of a gift ad. It reports the ad's click ping through AdTracker, then opens
 * GiftDetailActivity with the FeedItem's itemId and subject.
 */
package com.du91.mobilegameforum.home.listitem;

import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

final class GiftItemClickListener implements View.OnClickListener {

    final FeedItem item;
    final NewIndexItemHolder holder;

    GiftItemClickListener(NewIndexItemHolder holder, FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The ping goes first, so it is sent even if starting the activity throws.
        AdTracker.reportClick(item.clickPingUrl);
        GiftDetailActivity.start(holder.context, item.itemId, item.subject);
    }
}
