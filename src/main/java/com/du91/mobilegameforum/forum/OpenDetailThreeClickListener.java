/*
 * Starts ForumDetailActivity through startThread with the fixed id 8297771, using the forum info
 * activity as the context.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class OpenDetailThreeClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	OpenDetailThreeClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ForumDetailActivity.startThread(this.activity, 8297771);
	}
	
}
