/*
 * Click handler for an item in a ForumGroupView that opens the forum page with the item's fid,
 * kuid and kaid, using the group view's context.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.home.model.ForumInfo;

final class ForumGroupClickListener implements View.OnClickListener {
    final ForumGroupView groupView;

    private ForumInfo item;

    public ForumGroupClickListener(ForumGroupView parentView, ForumInfo info) {
        groupView = parentView;

        item = info;
    }

    @Override
    public final void onClick(View view) {

        // The item is fixed at construction, so a view reused for another forum needs a new
        // listener.
        ForumInfoActivity.startForumForUser(groupView.getContext(), item.fid, item.kuid, item.kaid);

    }
}
