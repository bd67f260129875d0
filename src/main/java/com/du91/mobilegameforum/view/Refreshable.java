package com.du91.mobilegameforum.view;

/**
 * Told by ObservableScrollView on every scroll change.
 */
public interface Refreshable {
	public void onScroll();
}
