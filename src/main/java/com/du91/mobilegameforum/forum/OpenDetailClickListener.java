/*
 * Starts ForumDetailActivity through startThread with the fixed id 4270909, using the forum info
 * activity as the context.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class OpenDetailClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	OpenDetailClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ForumDetailActivity.startThread(this.activity, 4270909);
	}
	
}
