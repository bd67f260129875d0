/*
 * Opens the forum user-articles screen with the forum, section and tab ids captured at
 * construction. TopGameHolder builds it from an entry's fid, kuid and kaid for both the row and
 * its button.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

final class ForumInfoClickListener implements View.OnClickListener {
    private Context context;
    private int forumId;
    private int sectionId;
    private int tabId;

    public ForumInfoClickListener(Context context, int forumId, int sectionId, int tabId) {
        this.context = context;
        this.forumId = forumId;
        this.sectionId = sectionId;
        this.tabId = tabId;
    }


    @Override
    public final void onClick(View v) {
        ForumInfoActivity.startForumUserArticles(this.context, this.forumId, this.sectionId, this.tabId);
    }
}
