/*
 * Opens the activity-column page in WebViewActivity when the bound view is clicked. The page is
 * titled with the activity_column string and goes through the login-aware entry point
 * openPageWithLogin.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;

final class ActivityColumnClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	ActivityColumnClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The "0" and false arguments pass through to openPageWithLogin, which decides what they
		// select.
		WebViewActivity.openPageWithLogin(
    			this.activity, 
    			this.activity.getString(R.string.activity_column),
    			"http://hd.gameportal.example/", 
    			"0",
    			false);
	}
	
}
