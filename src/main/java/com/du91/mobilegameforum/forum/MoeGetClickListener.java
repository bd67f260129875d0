/*
 * Opens the moe_get page in WebViewActivity when the bound view is clicked, going through the
 * login-aware openPageWithLogin with the same "0" and false arguments as the other column links.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;

final class MoeGetClickListener implements View.OnClickListener {
	
	final ForumInfoActivity activity;
	
	MoeGetClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		WebViewActivity.openPageWithLogin(
    			this.activity, 
    			this.activity.getString(R.string.moe_get),
    			"http://www.webgames.example/huodong/", 
    			"0",
    			false);
	}
	
}
