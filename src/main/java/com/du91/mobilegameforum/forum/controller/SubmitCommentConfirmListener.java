package com.du91.mobilegameforum.forum.controller;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * Confirms a comment delete and hides it.
 */
final class SubmitCommentConfirmListener
    implements android.view.View.OnClickListener
{

    SubmitCommentConfirmListener(CommentHolder commentholder, ConfirmDialog confirmdialog)
    {
        holder = commentholder;
        dialog = confirmdialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The request has no callback, so the comment is hidden right away whatever the server
        // answers.
        DeleteRequest.create(holder.context, holder.detail.postId, holder.detail.forumId, "comment").execute((ResponseCallback) null);
        if (holder.container != null)
        {
            ViewGroup viewgroup = (ViewGroup)holder.container.findViewById(R.id.ll_container);
            if (viewgroup != null)
            {
                // The container is cleared and hidden (8 is View.GONE) rather than removed from
                // its parent.
                viewgroup.removeAllViewsInLayout();
            }
            holder.container.setVisibility(8);
        }
        // The dialog is dismissed last, after the request and hiding.
        dialog.dismiss();
    }

    final CommentHolder holder;
    final ConfirmDialog dialog;
}
