/*
 * Click handler built by SearchHeaderView for each new-game row. On click it opens
 * ForumInfoActivity at its user-forum tab, passing the forum id, kuid and kaid captured when the
 * row was built.
 */
package com.du91.mobilegameforum.search.view;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

final class ForumClickListener implements android.view.View.OnClickListener {
    final SearchHeaderView header;  
    private int forumId;
    private int kuid;
    private int kaid;
    public ForumClickListener(SearchHeaderView header,
            int forumId, int kuid, int kaid) {
        this.header = header;
        this.forumId = forumId;
        this.kuid = kuid;
        this.kaid = kaid;
    }
    @Override
    public final void onClick(View v) {
        ForumInfoActivity
        .startForumUserForumTab(
                header.getContext(), forumId,
                kuid, kaid);
    }
}
