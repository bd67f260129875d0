package com.du91.mobilegameforum.view;

/**
 * Told by PageLoadLayout when a page has loaded, or when loading failed with a message and code.
 */
public interface ProgressCallback {
	public void onPageLoaded(int page);
	public void onLoadFailed(String msg, int error);
}
