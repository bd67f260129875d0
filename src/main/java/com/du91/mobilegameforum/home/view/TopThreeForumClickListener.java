package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

final class TopThreeForumClickListener implements View.OnClickListener {
    final TopThreeView topThreeView;

    private int firstId;
    private int secondId;
    private int thirdId;
    private Context context;

    public TopThreeForumClickListener(TopThreeView parentView, Context context, int firstId, int secondId, int thirdId) {
        this.topThreeView = parentView;

        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    @Override
    public final void onClick(View view) {

        // TopThreeView supplies fid, kaid and kuid as firstId, secondId and thirdId; the forum page
        // takes fid, kuid, kaid.
        ForumInfoActivity.startForumUserArticles(context, this.firstId, this.thirdId, this.secondId);
    }
}
