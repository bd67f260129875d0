/*
 * Opens the gold-obtain page in WebViewActivity when the bound view is clicked. The page is titled
 * with the gold_obtain string and goes through the login-aware openPageWithLogin.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;

final class GoldObtainClickListener implements View.OnClickListener {
	
	final ForumInfoActivity activity;
	
	GoldObtainClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		WebViewActivity.openPageWithLogin(
    			this.activity, 
    			this.activity.getString(R.string.gold_obtain),
    			"http://www.gameportal.example/jinbi/", 
    			"0",
    			false);
	}
	
}
