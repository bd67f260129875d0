/*
 * Opens the forum screen through ForumInfoActivity.startForumUserArticles when the game area of a
 * search row is tapped; the forum id, app id and tab index are captured at bind time and passed on
 * unchanged.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

final class ForumInfoClickListener implements android.view.View.OnClickListener {
	private Context context;
	private int forumId;
    private int appId;
    private int tabIndex;
    final SearchGameHolder holder;

    public ForumInfoClickListener(final SearchGameHolder gameHolder,Context context, int forumId,
            int appId, int tabIndex) {
    	this.holder = gameHolder;
        this.context = context;
        this.forumId = forumId;
        this.appId  = appId;
        this.tabIndex = tabIndex;

    }

    @Override
	public void onClick(View view) {
    	ForumInfoActivity.startForumUserArticles(context, forumId, appId, tabIndex);
	}

}
