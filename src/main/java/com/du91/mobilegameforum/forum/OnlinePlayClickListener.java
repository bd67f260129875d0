/*
 * Opens the online-play page in WebViewActivity when the bound view is clicked, going through the
 * login-aware openPageWithLogin with the same "0" and false arguments as the other column links.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;

final class OnlinePlayClickListener implements View.OnClickListener {
	
	final ForumInfoActivity activity;
	
	OnlinePlayClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		WebViewActivity.openPageWithLogin(
    			this.activity, 
    			this.activity.getString(R.string.online_play),
    			"http://www.webgames.example/", 
    			"0",
    			false);
	}
	
}
