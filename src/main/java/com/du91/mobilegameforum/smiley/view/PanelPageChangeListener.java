/*
 * Keeps the smiley panel's current page and indicator dots in step with its ViewPager, and pushes
 * the pager back when it lands on either blank edge page.
 */
package com.du91.mobilegameforum.smiley.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.du91.mobilegameforum.R;

final class PanelPageChangeListener implements OnPageChangeListener {
	final SmileyPanelView panel;

	PanelPageChangeListener(SmileyPanelView panel) {
		this.panel = panel;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Pager position 1 is the first grid, so subtracting one gives the index into the panel's
		// grid adapters.
		panel.currentPage = (position - 1);
		panel.updateIndicators(position);
		// There is one indicator per pager page, so its last index is the trailing blank page.
		if ((position == panel.indicators.size() - 1) || (position == 0)) {
			if (position == 0) {
				// From the leading blank page the pager moves to position 1, the first grid, and
				// that dot is highlighted.
				panel.viewPager.setCurrentItem(position + 1);
				panel.indicators.get(1)
						.setBackgroundResource(R.drawable.d2);
			} else {
				panel.viewPager.setCurrentItem(position - 1);
				panel.indicators.get(position - 1)
						.setBackgroundResource(R.drawable.d2);
			}
		}
	}
}
