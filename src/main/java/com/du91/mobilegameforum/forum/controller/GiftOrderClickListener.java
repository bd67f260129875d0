/*
 * Handles the gift row's operate button. It reports the click through the ping URL and opens the
 * same gift detail screen as a row tap, passing the item id and subject.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

final class GiftOrderClickListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final FeedItem item;
    
    GiftOrderClickListener(ForumThreadItem owner, FeedItem item){
        this.owner = owner;
        this.item = item;
    }
    
    public void onClick(View v) {
        AdTracker.reportClick(item.clickPingUrl);
        GiftDetailActivity.start(owner.context, item.itemId, item.subject);
    }
    
}
