/*
 * Opens the thread detail screen for a tapped thread favorite.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;

final class ThreadFavoriteClickListener implements View.OnClickListener {
    final ThreadFavoriteHolder holder;
    private Context context;
    /**
     * Filled with item.id by ThreadFavoriteHolder.bindView and handed straight to startThread.
     */
    private int forumId;

    public ThreadFavoriteClickListener(ThreadFavoriteHolder holder,
            Context context, int forumId) {
        this.holder = holder;
        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public void onClick(View v) {
        ForumDetailActivity.startThread(context, forumId);
    }
}
