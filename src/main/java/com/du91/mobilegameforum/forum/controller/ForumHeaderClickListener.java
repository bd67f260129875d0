/*
 * Click handler that hands the post detail's message to ForumDetailItem.openLink; the message is
 * read at click time, so later changes to that PostDetail are seen.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.model.PostDetail;

final class ForumHeaderClickListener
    implements android.view.View.OnClickListener
{

    ForumHeaderClickListener(ForumDetailItem owner, PostDetail post)
    {
        this.owner = owner;
        item = post;
    }

    @Override
    public final void onClick(View view)
    {
        ForumDetailItem.openLink(owner, item.message);
    }

    final ForumDetailItem owner;
    final PostDetail item;
}
