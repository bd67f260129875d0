/*
 * Whole-row click of a gift ad. It first reports the click ping, then opens GiftDetailActivity
 * with the ad's itemId and subject through the holder's context.
 */
package com.du91.mobilegameforum.home.listitem;

import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

final class GiftItemViewClickListener implements View.OnClickListener {
    final FeedItem item;
    final NewIndexItemHolder holder;

    GiftItemViewClickListener(NewIndexItemHolder holder, FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        //上报点击
        AdTracker.reportClick(item.clickPingUrl);
        // This runs after the ping, so a failed start still leaves the click reported.
        GiftDetailActivity.start(holder.context, item.itemId, item.subject);
    }
}
