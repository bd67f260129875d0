/*
 * Handles the reply to a friend request sent from AddFriendActivity.
 */
package com.du91.mobilegameforum.myfriend;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class AddFriendRequestCallback implements ResponseCallback<Void> {
    final AddFriendActivity activity;

    AddFriendRequestCallback(AddFriendActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onResult(int authStatus, Response<Void> response) {
	// The success toast is shown and the screen closed only when showErrorToast returns false.
	// When it returns true, the screen stays open with the note still in place.
	if (!AuthProtocol.showErrorToast(activity, authStatus, response,
		R.string.friend_add_requested_failed)) {
	    ToastUtils.show(activity, R.string.friend_add_requested_toast);
	    activity.finish();
	}
    }
}
