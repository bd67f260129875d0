/*
 * Account callback that, once login succeeds, opens the new-comment screen for the owner's post. A
 * cancelled login does nothing.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Intent;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.forum.ForumNewCommentActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class ReplyLoginCallback
    implements AccountCallback
{

    ReplyLoginCallback(ForumDetailItem owner, Integer integer, String s)
    {
        this.owner = owner;
        replyAuthorId = integer;
        replyAuthor = s;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onSuccess()
    {
        Intent intent = new Intent();
        intent.setClass(owner.context, ForumNewCommentActivity.class);
        // Both the post detail and the forum name are read from the owner when login finishes, not
        // when the callback was built.
        intent.putExtra("post", owner.detail);
        intent.putExtra("forum_name", owner.forumDetail.name);
        // Reply extras are added only for a non-null, non-negative id together with a non-empty
        // name; for example id -1, or id 0 with an empty name, opens a plain comment.
        if (replyAuthorId != null && replyAuthorId.intValue() >= 0 && !StringUtils.isEmpty(replyAuthor))
        {
            intent.putExtra("reply_authorid", replyAuthorId);
            intent.putExtra("reply_author", replyAuthor);
        }
        owner.context.startActivity(intent);
    }

    final ForumDetailItem owner;
    final Integer replyAuthorId;
    final String replyAuthor;
}
