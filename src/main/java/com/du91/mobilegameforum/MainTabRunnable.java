/*
 * A Runnable that shows the discover red dot and marks the guide as shown when the community
 * button is visible and the first unread count is positive. Otherwise it passes
 * activity.showRedDotRunnable to scheduleCheck.
 */
package com.du91.mobilegameforum;

final class MainTabRunnable implements Runnable {
    final MainActivity activity;

    MainTabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A visibility of 0 is View.VISIBLE.
        if (activity.communityButton.getVisibility() == 0 && MainActivity.getUnreadCounts(activity)[0] > 0) {
            MainActivity.showDiscoverRedDot(activity);
            MainActivity.markDiscoverGuideShown(activity);
        } else {
            activity.scheduleCheck(activity.showRedDotRunnable);
        }
    }
}
