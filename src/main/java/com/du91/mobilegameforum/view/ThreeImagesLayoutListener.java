/*
 * One-shot layout listener. It waits until ThreeImagesView has a measured width above zero, stores
 * that width in layoutWidth, and sets the view's height from the ratio given at construction.
 */
package com.du91.mobilegameforum.view;

import android.view.ViewTreeObserver;

import com.du91.mobilegameforum.lib.util.Logger;

final class ThreeImagesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ThreeImagesView threeImagesView;
	final float ratio;

	ThreeImagesLayoutListener(ThreeImagesView threeImagesView, float ratio) {
		this.threeImagesView = threeImagesView;
		this.ratio = ratio;
	}

	@Override
	public final void onGlobalLayout() {
		threeImagesView.layoutWidth = threeImagesView.getMeasuredWidth();
		if (threeImagesView.layoutWidth > 0) {
			// The listener is removed before the height is set, so the resulting relayout does not
			// run it again. While the width is still zero, it keeps listening.
			threeImagesView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			Logger.error(ThreeImagesView.class.getSimpleName(), "layoutWidth--->onGlobalLayout:" + threeImagesView.layoutWidth);
			threeImagesView.setHeightByRatio(threeImagesView.layoutWidth, ratio); 
		}
	}
}
