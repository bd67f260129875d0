/*
 * Click handler for the icon of a home-head app slot; it opens the posts page for the entry's
 * forumId. The name and size listeners open the same page.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.home.model.AppEntry;

final class ForumInfoClickListener implements View.OnClickListener {
    final PopulateHeadRunnable parent;

    final AppEntry item;

    ForumInfoClickListener(PopulateHeadRunnable parent, AppEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        ForumInfoActivity.startUserPosts(this.parent.headView.context, item.forumId);
    }
}
