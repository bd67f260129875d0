/*
 * Maps every tap on the no-network, message and empty panels to the same action: restarting the
 * load through pageLoadLayout.startLoad().
 */
package com.du91.mobilegameforum.view;

final class PageLoadStateListener implements PageStateListener {

	final PageLoadLayout pageLoadLayout;
	
	PageLoadStateListener(PageLoadLayout pageLoadLayout) {
		this.pageLoadLayout = pageLoadLayout;
	}
	
	@Override
	public final void onNoNetworkClick() {
		pageLoadLayout.startLoad();
	}
	
	@Override
	public final void onMessageClick() {
		pageLoadLayout.startLoad();
	}
	
	@Override
	public final void onEmptyClick() {
		pageLoadLayout.startLoad();
	}

}
