/*
 * Listens to gestures for TaskDetailActivity and closes the screen on a fast downward fling. Every
 * callback returns false or does nothing, so no event is consumed.
 */
package com.du91.mobilegameforum.welfare;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeToFinishListener extends GestureDetector.SimpleOnGestureListener {
	
	final TaskDetailActivity activity;

	SwipeToFinishListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// velocityY is in pixels per second and positive when moving down, so 2500 closes the
		// screen while 1500 or any upward fling leaves it open.
		if (velocityY > 2000) {
			activity.finish();
		}
		// False is returned even after finish, so the fling is still reported as unhandled.
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}
}
