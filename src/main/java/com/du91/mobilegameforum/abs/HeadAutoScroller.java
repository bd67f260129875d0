/*
 * Scroll step posted by HeadViewController: moves the pager to the next page, wrapping to the
 * first, or hides the header when the adapter has no items.
 */
package com.du91.mobilegameforum.abs;

final class HeadAutoScroller implements Runnable {
  final HeadViewController controller;

  HeadAutoScroller(HeadViewController controller) {
    this.controller =  controller;
  }
  
  @Override
  public final void run() {
    if(controller.headAdapter.getItemCount() > 0) {
      // With 3 items, page 2 becomes (2 + 1) % 3 = 0.
      int current = (controller.viewPager.getCurrentItem() + 1) % controller.headAdapter.getItemCount();
      if(current  >= controller.headAdapter.getItemCount()) {
        current = 0;
      }
      controller.viewPager.setCurrentItem(current, true);
    } else {
      controller.hideView();
    }
  }
}
