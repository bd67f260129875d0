/*
 * Handles the server reply to removing a forum from favorites. On success it toasts, clears
 * forumInfo.favorite and resets the favorite icon. Which icon it picks depends on how far the
 * activity's scroll layout is scrolled at that moment.
 */
package com.du91.mobilegameforum.forum;

import android.util.TypedValue;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class DelFavCallback implements ResponseCallback<Void> {

	final ForumInfoActivity activity;
	
	DelFavCallback(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int responseCode, Response<Void> response) {
		if(!AuthProtocol.showErrorToast(this.activity, responseCode, response, R.string.forum_del_fav_failure))
        {
            ToastUtils.show(this.activity, R.string.forum_del_fav_success);
            this.activity.forumInfo.favorite = false;
            // The threshold is the maximum scroll minus 30dp converted to pixels. For example,
            // with getMaxScroll 300 and density 2.0, 30dp is 60px, so the threshold is 240.
            int threshold = this.activity.scrollLayout.getMaxScroll() - ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.activity.getResources().getDisplayMetrics()));
            // Past the threshold (scrollY 250 in that example) the gray icon is used. At scrollY
            // 240 or below, the normal icon is used.
            if(this.activity.scrollLayout.getScrollY() > threshold)
            {
                this.activity.favView.setImageResource(R.drawable.icon_fav_gray);
            }
            else
            {
                this.activity.favView.setImageResource(R.drawable.icon_fav);
            }
        }
	}
	
}
