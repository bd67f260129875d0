/*
 * Starts ForumDetailActivity through startThread with the fixed id 73585, using the forum info
 * activity as the context.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class OpenDetailTwoClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	OpenDetailTwoClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ForumDetailActivity.startThread(this.activity, 73585);
	}
	
}
