package com.du91.mobilegameforum.view;

import android.support.v4.view.ViewPager;

/**
 * Exposes a ViewPager with first-page and last-page checks and direct page selection.
 */
public interface ViewPagerController {

	public ViewPager getViewPager();
	public boolean isLastPage();
	public boolean isFirstPage();
	public void setCurrentPage(int position);
}
