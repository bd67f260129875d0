/*
 * Hides the content page's ad area when its close button is tapped, and calls
 * AppContext.disableShowBadge.
 */
package com.du91.mobilegameforum.content;

import android.view.View;

import com.du91.mobilegameforum.AppContext;

final class AdCloseListener implements View.OnClickListener {
	
	final AdResponseListener owner;
	
	AdCloseListener(AdResponseListener owner) {
		this.owner = owner;
	}
	
@Override
public final void onClick(View v) {
	owner.task.activity.adView.setVisibility(View.GONE);
	
	AppContext.disableShowBadge();
}
};
