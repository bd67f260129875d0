/*
 * Handles a tap on a podium avatar by opening the profile of the uid it was built with.
 * RankingTops creates a new one for each filled slot on every setTops call.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class RankingTopClickListener implements View.OnClickListener {
    private Context context;
    private int uid;
    final RankingTops tops;

    public RankingTopClickListener(RankingTops tops, Context context, int uid) {
        this.tops = tops;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public final void onClick(View v) {
        UserInfoActivity.start(context, uid);
    }
}
