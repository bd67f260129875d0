/*
 * Click handler that opens the profile screen of the stored post's author, reading authorId from
 * the Post at click time and the context from the owning ForumDetailItem.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.model.Post;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class AuthorClickListener
    implements android.view.View.OnClickListener
{

    AuthorClickListener(ForumDetailItem owner, Post post)
    {
        this.owner = owner;
        item = post;
    }

    @Override
    public final void onClick(View view)
    {
        UserInfoActivity.start(owner.context, item.authorId);
    }

    final ForumDetailItem owner;
    final Post item;
}
