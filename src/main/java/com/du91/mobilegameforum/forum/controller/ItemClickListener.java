/*
 * Routes a tap on a feed entry. After sending the click ping through AdTracker, it opens a thread,
 * an in-app web page, an info article, the system browser, or a forum's user-posts or gift tab,
 * according to the entry's type. Types not listed open the item id as a thread. It covers the same
 * cases as the ad listener plus the two game types.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.info.InfoDetailActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class ItemClickListener implements View.OnClickListener {

	final ForumDetailItem owner;
	final FeedItem item;

	ItemClickListener(ForumDetailItem owner, FeedItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		AdTracker.reportClick(item.clickPingUrl);
		switch (item.type) {
		case Thread:
			ForumDetailActivity.startThread(owner.context, item.itemId);
			break;
		case Web:
			WebViewActivity.openPageWithLogin(owner.context, item.subject,
					item.url, "1", true);
			break;
		case Info:
			InfoDetailActivity.start(owner.context, item.itemId);
			break;
		case Browser:
			// An empty URL or a missing context makes this do nothing. Parse or launch errors are
			// logged and swallowed.
			if (owner.context != null && !StringUtils.isEmpty(item.url)) {
				Uri uri;
				try {
					uri = Uri.parse(item.url);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			        owner.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case GameInfo:
			ForumInfoActivity.startUserPosts(owner.context, item.itemId);
			break;
		case GameGift:
			ForumInfoActivity.startForumGiftTab(owner.context, item.itemId);
			break;
		default:
			ForumDetailActivity.startThread(owner.context, item.itemId);
			break;
		}
	}
}
