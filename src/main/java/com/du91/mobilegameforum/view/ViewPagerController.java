package com.du91.mobilegameforum.view;

import android.support.v4.view.ViewPager;

/**
 * The host of a ScrollableLinearLayout: its ViewPager, whether the content may move up (header
 * still expanded) or down (header at least partly collapsed and the list at its top), and each new scroll offset.
 */
public interface ViewPagerController {

	public ViewPager getViewPager();
	public boolean canScrollUp();
	public boolean canScrollDown();
	public void onScrolled(int scrollY);
}
