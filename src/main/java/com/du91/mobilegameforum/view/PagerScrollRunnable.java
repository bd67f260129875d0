/*
 * Posted task that first finishes the pager's scroll with endScroll and then refreshes the items
 * with updateItems, in that order.
 */
package com.du91.mobilegameforum.view;

final class PagerScrollRunnable implements Runnable {

	final VerticalViewPager verticalViewPager;
	
	PagerScrollRunnable(VerticalViewPager verticalViewPager) {
		this.verticalViewPager = verticalViewPager;
	}
	
	@Override
	public final void run() {
		VerticalViewPager.endScroll(verticalViewPager);
		verticalViewPager.updateItems();
	}

}
