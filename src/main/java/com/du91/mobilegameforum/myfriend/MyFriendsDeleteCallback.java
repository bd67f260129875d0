/*
 * Handles the reply to a friend deletion started by MyFriendsActivity.deleteFriend.
 */
package com.du91.mobilegameforum.myfriend;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class MyFriendsDeleteCallback implements ResponseCallback<Void> {
    final MyFriendsActivity activity;

    MyFriendsDeleteCallback(MyFriendsActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onResult(int authStatus, Response<Void> response) {
	// progressTip is null-checked because it is created only when first needed.
	if (activity.progressTip != null)
	    activity.progressTip.dismiss();
	// When showErrorToast returns true, the list is left as it was.
	if (!AuthProtocol.showErrorToast(activity, authStatus, response,
		R.string.friend_delete_failed)) {
	    ToastUtils.show(activity, R.string.friend_delete_success);
	    // Removes whichever friend selectedFriend holds when the reply arrives, not the one it
	    // held when the request was sent.
	    activity.friendAdapter.removeItem(activity.selectedFriend);
	}
    }
}
