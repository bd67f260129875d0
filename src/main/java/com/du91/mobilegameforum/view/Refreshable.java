package com.du91.mobilegameforum.view;

/**
 * Anything that can be asked to reload its content.
 */
public interface Refreshable {
	public void refresh();
}
