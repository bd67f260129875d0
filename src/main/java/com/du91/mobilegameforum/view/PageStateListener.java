package com.du91.mobilegameforum.view;

/**
 * Callbacks for a page entering the loading, error or empty state.
 */
public interface PageStateListener {
	public void onLoading();
	public void onError();
	public void onEmpty();
}
