package com.du91.mobilegameforum.view;

/**
 * Taps on a LoadingView's no-network, empty and message panels (each asks for a reload).
 */
public interface PageStateListener {
	public void onNoNetworkClick();
	public void onEmptyClick();
	public void onMessageClick();
}
