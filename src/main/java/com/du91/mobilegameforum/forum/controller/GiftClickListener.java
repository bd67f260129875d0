/*
 * Reports a feed entry's click ping, then opens the gift detail screen with the entry's id and
 * subject through the owner's context.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

final class GiftClickListener implements View.OnClickListener {

	final ForumDetailItem owner;
	final FeedItem item;

	GiftClickListener(ForumDetailItem owner, FeedItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		AdTracker.reportClick(item.clickPingUrl);
		GiftDetailActivity.start(owner.context, item.itemId, item.subject);
	}
}
