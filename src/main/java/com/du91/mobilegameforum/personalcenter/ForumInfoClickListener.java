/*
 * Opens the information page for the forum id fixed at construction, using the fragment's current
 * activity as the context.
 */
package com.du91.mobilegameforum.personalcenter;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;

/**
 * 点击后打开对应论坛信息页的监听器.
 */
final class ForumInfoClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    private int forumId;

    public ForumInfoClickListener(UserInfoFragment fragment, int forumId) {
        this.fragment = fragment;
        this.forumId = forumId;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() returns null while the fragment is detached.
        ForumInfoActivity.startForum(fragment.getActivity(), forumId);
    }
}
