package com.du91.mobilegameforum.view;

/**
 * Asked whether switching is allowed, and told which page to switch to.
 */
public interface PagerStateListener {
	public void switchTo(int whereTo, boolean showPopup);
	public boolean isSwitchable();
}
