/*
 * Click handler that opens the profile of a user id fixed at construction, using the comment
 * holder's context, which is read when the click happens.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class UserNameClickListener
    implements android.view.View.OnClickListener
{

    UserNameClickListener(ForumCommentItem holder, int i)
    {
        this.holder = holder;
        userId = i;
    }

    @Override
    public final void onClick(View view)
    {
        UserInfoActivity.start(holder.context, userId);
    }

    final ForumCommentItem holder;
    final int userId;
}
