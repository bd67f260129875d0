/*
 * Opens the forum screen through ForumInfoActivity.startForumUserGiftTab when the gift area of a
 * search row is tapped; it is attached only for rows whose gift count is positive, and the ids and
 * tab index are captured at bind time.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

final class GiftListClickListener implements android.view.View.OnClickListener {
	private Context context;
	private int forumId;
    private int appId;
    private int tabIndex;
    final SearchGameHolder holder;

    public GiftListClickListener(final SearchGameHolder gameHolder,Context context, int forumId,
            int appId, int tabIndex) {
    	this.holder = gameHolder;
        this.context = context;
        this.forumId = forumId;
        this.appId  = appId;
        this.tabIndex = tabIndex;

    }

    @Override
	public void onClick(View view) {
    	ForumInfoActivity.startForumUserGiftTab(context, forumId, appId, tabIndex);
	}

}
