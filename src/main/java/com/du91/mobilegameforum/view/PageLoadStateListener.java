package com.du91.mobilegameforum.view;

/**
 * Every state, including error and empty, restarts loading on the layout.
 */
final class PageLoadStateListener implements PageStateListener {

	final PageLoadLayout pageLoadLayout;
	
	PageLoadStateListener(PageLoadLayout pageLoadLayout) {
		this.pageLoadLayout = pageLoadLayout;
	}
	
	@Override
	public final void onLoading() {
		pageLoadLayout.startLoad();
	}
	
	@Override
	public final void onError() {
		pageLoadLayout.startLoad();
	}
	
	@Override
	public final void onEmpty() {
		pageLoadLayout.startLoad();
	}

}
