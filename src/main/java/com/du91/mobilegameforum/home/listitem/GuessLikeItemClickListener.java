package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.home.model.GameEntry;

/**
 * Keeps the whole entry and reads kuid only when clicked, then opens that game's forum page.
 */
final class GuessLikeItemClickListener implements View.OnClickListener {
    final Context context;
    final GameEntry info;

    GuessLikeItemClickListener(Context context, GameEntry item) {
        this.context = context;
        this.info = item;
    }


    @Override
    public final void onClick(View v) {
        ForumInfoActivity.startUserPosts(context, info.kuid);
    }
}
