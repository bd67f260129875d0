/*
 * Confirm handler for deleting a comment. It sends a delete request of type comment without
 * waiting for the reply, clears and hides the comment's row at once, then dismisses the dialog.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class SubmitCommentConfirmListener
    implements android.view.View.OnClickListener
{

    SubmitCommentConfirmListener(ForumCommentItem holder, ConfirmDialog dialog)
    {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // A null callback means a failed delete is not reported, and the row stays hidden either
        // way.
        DeleteRequest.create(holder.context, holder.post.postId, holder.post.threadId, "comment").execute((ResponseCallback) null);
        if (holder.rootView != null)
        {
            ViewGroup container = (ViewGroup)holder.rootView.findViewById(R.id.ll_container);
            if (container != null)
            {
                // removeAllViewsInLayout drops the children without asking for a layout pass; the
                // GONE visibility set next triggers the relayout.
                container.removeAllViewsInLayout();
            }
            holder.rootView.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }

    final ForumCommentItem holder;
    final ConfirmDialog dialog;
}
