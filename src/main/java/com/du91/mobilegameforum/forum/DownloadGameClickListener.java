/*
 * Opens the game download page in WebViewActivity when the bound view is clicked. The page is
 * titled with the download_game string and goes through the login-aware openPageWithLogin.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;

final class DownloadGameClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	DownloadGameClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		WebViewActivity.openPageWithLogin(
    			this.activity, 
    			this.activity.getString(R.string.download_game),
    			"http://ku.gameportal.example/", 
    			"0",
    			false);
	}
	
}
