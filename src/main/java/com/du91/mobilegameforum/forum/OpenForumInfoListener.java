/*
 * On tap, sends a delete request of type "thread" for the fragment's threadId, closes the
 * confirmation dialog and opens the forum screen for the fragment's forumId.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class OpenForumInfoListener implements View.OnClickListener {
    final ForumDetailFragment fragment;
    final ConfirmDialog dialog;

    OpenForumInfoListener(ForumDetailFragment fragment, ConfirmDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No response callback is given, so nothing here reacts to the request's outcome; the
        // dialog closes and navigation starts right after this call returns.
        DeleteRequest.create(fragment.getActivity(), fragment.threadId, fragment.threadId, "thread").execute(
                (ResponseCallback) null);

        dialog.dismiss();
        ForumInfoActivity.startForum(fragment.getActivity(), fragment.forumId);
    }
}
