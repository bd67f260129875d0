/*
 * Click handler for the name text of a home-head app slot; it opens the posts page for the entry's
 * forumId, the same target as the icon and size listeners.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.home.model.AppEntry;

final class ForumNameClickListener implements View.OnClickListener {
    final PopulateHeadRunnable parent;

    final AppEntry item;

    ForumNameClickListener(PopulateHeadRunnable parent, AppEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        ForumInfoActivity.startUserPosts(this.parent.headView.context, item.forumId);
    }
}
