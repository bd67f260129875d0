/*
 * Reacts to a page change in the header pager by redrawing the dot indicator for the new position.
 * While auto-scroll is running, it also restarts the delay, so the next automatic step waits a
 * full interval from this page.
 */
package com.du91.mobilegameforum.abs;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class HeadPageChangeListener implements OnPageChangeListener {
  final HeadViewController controller;
  HeadPageChangeListener(HeadViewController controller){
    this.controller = controller;
  }

  @Override
  public final void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public final void onPageScrolled(int page, float arg1, int arg2) {
  }

  @Override
  public final void onPageSelected(int page) {
    // Page numbers are folded onto the item count, so page 7 with 3 items selects dot 1.
    int realPage = page % controller.headAdapter.getItemCount();
    Bitmap bitmap = HeadViewController.getPointBitmap(realPage, controller.headAdapter.getItemCount(), 
        controller.defaultBitmap, controller.selectedBitmap);

    if(controller.pointVisible) {
      controller.pointImage.setImageBitmap(bitmap);
      controller.pointImage.setVisibility(View.VISIBLE);
    } else {
      controller.pointImage.setVisibility(View.GONE);
    }
    if(controller.running) {
      controller.startAutoScroll();
    }
  }
}
