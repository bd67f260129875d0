/*
 * Opens the gift detail screen when a gift row is tapped in the feed, after reporting the click
 * through the item's ping URL. The screen receives the item id and subject.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

final class GiftDetailClickListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final FeedItem item;
    
    GiftDetailClickListener(ForumThreadItem owner, FeedItem item){
        this.owner = owner;
        this.item = item;
    }
    
    public void onClick(View v) {
        AdTracker.reportClick(item.clickPingUrl);
        GiftDetailActivity.start(owner.context, item.itemId, item.subject);
    }
    
}
