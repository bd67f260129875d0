/*
 * Closes the forum detail ad banner. It calls AppContext.disableShowTip and sets the fragment's ad
 * view to GONE, so the banner takes no layout space.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.AppContext;

final class AdCloseListener implements View.OnClickListener {

	final ForumDetailAdCallback callback;
	
	AdCloseListener(ForumDetailAdCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		AppContext.disableShowTip();
		this.callback.task.fragment.adView.setVisibility(View.GONE);
	}
	
}
