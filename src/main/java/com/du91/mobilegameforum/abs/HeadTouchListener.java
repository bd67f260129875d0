/*
 * Pauses header auto-scroll while a finger is down or moving on the pager and resumes it on
 * release or cancel.
 */
package com.du91.mobilegameforum.abs;

import android.view.MotionEvent;
import android.view.View;

final class HeadTouchListener implements View.OnTouchListener {
  final HeadViewController controller;

  HeadTouchListener(HeadViewController controller) {
    this.controller = controller;
  }

  @Override
  public final boolean onTouch(View arg0, MotionEvent event) {
    switch(event.getAction()) {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_MOVE:
      controller.stopAutoScroll();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      controller.startAutoScroll();
      break;
    }
    // Returning false leaves the event to the pager, so swiping still works.
    return false;
  }
}
