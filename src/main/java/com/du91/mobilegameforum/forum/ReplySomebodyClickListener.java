/*
 * Makes the tapped author the reply target. It stores the author's id and name on the comment
 * fragment, shows the name in the chat bar's hint and closes the dialog.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ReplySomebodyClickListener implements View.OnClickListener {

	final ForumNewCommentFragment fragment;
	final int replyAuthorId;
	final String replyAuthor;
	final ConfirmDialog confirmDialog;
	
	ReplySomebodyClickListener(ForumNewCommentFragment fragment, int replyAuthorId, String replyAuthor, ConfirmDialog confirmDialog) {
		this.fragment = fragment;
		this.replyAuthorId = replyAuthorId;
		this.replyAuthor = replyAuthor;
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The fragment keeps these values so the next comment it sends can address this author.
		this.fragment.replyAuthorId = this.replyAuthorId;
		this.fragment.replyAuthor = this.replyAuthor;
		// forum_reply_somebody is a format pattern and replyAuthor fills its placeholder. With one
		// %s and the author "abc", the hint contains "abc".
		this.fragment.chatBar.setInputHint(String.format(this.fragment.getActivity().getString(R.string.forum_reply_somebody), this.replyAuthor));
		this.confirmDialog.dismiss();
	}
	
}
