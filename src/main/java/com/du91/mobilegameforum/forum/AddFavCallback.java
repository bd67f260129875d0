/*
 * Handles the server reply to adding a forum to favorites. When showErrorToast returns false, the
 * reply counts as a success: the callback toasts, marks forumInfo as a favorite and switches to
 * the selected icon.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class AddFavCallback implements ResponseCallback<Void> {

	final ForumInfoActivity activity;
	
	AddFavCallback(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int responseCode, Response<Void> response) {
		if(!AuthProtocol.showErrorToast(this.activity, responseCode, response, R.string.forum_add_fav_failure))
        {
            ToastUtils.show(this.activity, R.string.forum_add_fav_success);
            // Keeps forumInfo.favorite in step with the icon set on the next line.
            this.activity.forumInfo.favorite = true;
            this.activity.favView.setImageResource(R.drawable.icon_fav_selected);
        }
	}
	
}
