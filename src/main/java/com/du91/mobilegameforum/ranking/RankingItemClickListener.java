/*
 * Handles a click on a ranking list row by opening the profile screen for the uid it was built
 * with.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class RankingItemClickListener implements View.OnClickListener {
    private Context context;
    private int uid;
    final RankingItemView owner;

    public RankingItemClickListener(RankingItemView owner, Context context, int uid) {
        super();
        this.owner = owner;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public final void onClick(View view) {
        // The context and uid are fixed when the listener is built, so each bind needs a new
        // listener.
        UserInfoActivity.start(context, uid);
    }
}
