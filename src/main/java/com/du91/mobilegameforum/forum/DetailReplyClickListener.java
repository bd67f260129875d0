/*
 * Confirm button that posts a reply to the thread shown in the detail fragment. When the chat bar
 * flags a voice recording, the recorded file is uploaded together with the thread id, the text and
 * the joined image ids as form fields. Otherwise a NewReplyRequest is sent and its handle is
 * passed to the fragment. Both paths first show the progress tip and dismiss the dialog, and both
 * callbacks receive this listener.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.request.NewReplyRequest;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.FileUploader;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class DetailReplyClickListener implements View.OnClickListener {

	final ForumDetailFragment fragment;
	final ConfirmDialog dialog;
	final String content;
	
	DetailReplyClickListener(ForumDetailFragment fragment,
			ConfirmDialog dialog, String content) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.content = content;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.progressTip.show();
		dialog.dismiss();
		// A null chat bar counts as no voice recording, so the text-only request is used.
		if (fragment.chatBar != null && fragment.chatBar.isFlagSet()) {
			VoicePlayer.getInstance();
			String path = VoicePlayer.getRecordPath(fragment.getActivity());
			File uploadFile = new File(path);
			if (uploadFile.isFile() && uploadFile.exists()) {
				// 有文件才上传
				Map<String, String> params = new HashMap<String, String>();
				// The upload form carries the same three values as the text request: the thread id
				// as a decimal string, the message text and the joined image ids.
				params.put("tid", Integer.toString(fragment.threadId));
				params.put("message", content);
				params.put("images", fragment.joinUploadedImages());
				FileUploader.uploadSigned(
						"http://api.gameforum.example/sy/forum/newreply", "Filedata", uploadFile, params, new PostUploadCallback(
								this, uploadFile));
			} else {
				// A recording flagged without a file on disk sends nothing: the progress tip closes
				// and a toast is shown.
				fragment.progressTip.dismiss();
				ToastUtils.show(fragment.getActivity(),
						R.string.upload_no_file);
			}
		} else {
			NewReplyRequest request = NewReplyRequest.create(fragment.getActivity(),
					fragment.threadId,
					content,
		            fragment.joinUploadedImages());
			fragment.onNewRequestHandle(request.execute(new PostResponseCallback(this)));
		}
	}
}
