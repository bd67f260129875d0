/*
 * Confirm handler for deleting a post from the detail view: it sends a delete request of type
 * post, dismisses the dialog, reopens the thread and notifies the owner.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class PostConfirmListener
    implements android.view.View.OnClickListener
{

    PostConfirmListener(ForumDetailItem owner, ConfirmDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Executed with a null callback, so the result is never observed, and the steps below run
        // whether or not the delete succeeds.
        DeleteRequest.create(owner.context, owner.postId, owner.detail.threadId, "post").execute((ResponseCallback) null);
        dialog.dismiss();
        // Opens the thread again before the owner is told the post was deleted.
        ForumDetailActivity.startThread(owner.context, owner.detail.threadId);
        ForumDetailItem.onPostDeleted(owner);
    }

    final ForumDetailItem owner;
    final ConfirmDialog dialog;
}
