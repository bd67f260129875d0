/*
 * Animation frame for ProgressImageView that advances its clip drawable's level, reposting itself
 * every 16 ms. Each time the level passes 10000, it wraps to 0 and progress goes up by one. Once
 * progress passes 30, updating stops.
 */
package com.du91.mobilegameforum.view;

final class ProgressAnimator implements Runnable {

	final ProgressImageView progressImageView;
	
	ProgressAnimator(ProgressImageView progressImageView) {
		this.progressImageView = progressImageView;
	}
	
	@Override
	public final void run() {
		// Integer division, so delayMillis must be non-zero. With a delayMillis of 500 the step is
		// 333: 30 steps reach 9990, and the 31st gives 10323, which wraps.
		int newLevel = progressImageView.clipDrawable.getLevel() + 166666/progressImageView.delayMillis;
		if (newLevel > 10000) {
			newLevel = 0;
			progressImageView.progress++;
			// The level resets before the limit check, so the stopped drawable keeps the level it
			// had on the previous frame.
			if (progressImageView.progress > 30) {
				progressImageView.stopUpdate();
				return;
			}
		}
		progressImageView.clipDrawable.setLevel(newLevel);
		// The repost interval is fixed at 16 ms whatever delayMillis is; delayMillis only sets the
		// step size.
		progressImageView.handler.postDelayed(progressImageView.updateRunnable, 16);
	}
}
