/*
 * Handles the yes button of the thread delete confirmation. It sends a delete request for the
 * owner's current thread, closes the dialog and opens that thread's forum page.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ConfirmDeleteListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final ConfirmDialog dialog;
    
    ConfirmDeleteListener(ForumThreadItem owner, ConfirmDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        // owner.thread is read at click time, so it is whichever regular thread the holder bound
        // last. The thread id fills both id arguments, with the type "thread".
        DeleteRequest request = DeleteRequest.create(owner.context, owner.thread.threadId, owner.thread.threadId, "thread");
        // No callback is passed, so nothing here reacts to the outcome of the request.
        request.execute((ResponseCallback) null);
        dialog.dismiss();
        ForumInfoActivity.startForum(owner.context, owner.thread.forumId);
    }
}
