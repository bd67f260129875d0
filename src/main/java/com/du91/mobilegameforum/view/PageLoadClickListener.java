/*
 * Click handler tied to a PageLoadLayout. On a click it reads the layout's stateListener and, only
 * when that listener is set, the clicked view's tag.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.abs.OnViewClickListener;

final class PageLoadClickListener implements OnViewClickListener {

	final PageLoadLayout pageLoadLayout;
	
	PageLoadClickListener(PageLoadLayout pageLoadLayout) {
		this.pageLoadLayout = pageLoadLayout;
	}
	
	@Override
	public final void onViewClick(View view) {
		if (pageLoadLayout.stateListener != null) {
			PageLoadHolder holder = pageLoadLayout.stateListener;
			view.getTag();
		}
	}
}
