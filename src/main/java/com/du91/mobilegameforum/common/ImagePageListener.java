/*
 * Forwards each page selection in the image pager to ImageViewerActivity.setPageTitle so the title
 * follows the visible page; scroll events are ignored.
 */
package com.du91.mobilegameforum.common;

import android.support.v4.view.ViewPager;

final class ImagePageListener implements ViewPager.OnPageChangeListener {
    final ImageViewerActivity activity;

    ImagePageListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setPageTitle(position);
    }
}
