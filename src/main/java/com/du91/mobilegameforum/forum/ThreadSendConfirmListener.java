/*
 * Confirm button for posting a new thread. It shows the progress tip, closes the dialog and sends
 * a NewThreadRequest built from the forum id, title, content and selected image ids.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.forum.request.NewThreadRequest;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ThreadSendConfirmListener implements View.OnClickListener {

	final ForumNewThreadFragment fragment;
	final ConfirmDialog dialog;
	final String title;
	final String content;
	
	ThreadSendConfirmListener(ForumNewThreadFragment fragment,
			ConfirmDialog dialog, String title, String content) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.title = title;
		this.content = content;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.progressTip.show();
		dialog.dismiss();
		NewThreadRequest request = NewThreadRequest.create(fragment.getActivity(),
				fragment.forumId,
				title,
				content,
				fragment.getSelectedImageIds());
		// The fragment itself receives the response, and the handle that execute returns is passed
		// to onNewRequestHandle.
		fragment.onNewRequestHandle(request.execute(fragment));
	}
}
