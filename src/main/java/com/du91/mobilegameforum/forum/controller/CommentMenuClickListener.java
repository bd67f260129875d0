/*
 * Click handler for a comment's menu buttons; only the btn_delcomment id acts, and it asks
 * ForumCommentItem to show its delete dialog for this comment.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.R;

final class CommentMenuClickListener
    implements android.view.View.OnClickListener
{

    CommentMenuClickListener(ForumCommentItem holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // Any other view id falls through the switch and the click is ignored.
        switch (view.getId())
        {
        case R.id.btn_delcomment:
        	ForumCommentItem.showDeleteDialog(holder);
        	return;
        }
    }

    final ForumCommentItem holder;
}
