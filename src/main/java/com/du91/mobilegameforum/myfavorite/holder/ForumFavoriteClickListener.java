/*
 * Opens the forum info screen for a tapped forum favorite.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;

final class ForumFavoriteClickListener implements View.OnClickListener {
    final ForumFavoriteHolder holder;
    private Context context;
    private FavoriteItem forum;

    public ForumFavoriteClickListener(ForumFavoriteHolder holder,
            Context context, FavoriteItem forum) {
        this.holder = holder;
        this.context = context;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        // The forum id comes from the item captured at bind time, so each click opens the forum
        // shown in that row.
        ForumInfoActivity.startForum(context, forum.id);
    }
}
