/*
 * Runnable that, when run, shows the activity's empty state if its taskItems list holds no entries
 * at that moment; a non-empty list leaves the screen unchanged.
 */
package com.du91.mobilegameforum.welfare;

final class EmptyTaskCheckRunnable implements Runnable {

    final WelfareTaskLoadingActivity activity;

    EmptyTaskCheckRunnable(WelfareTaskLoadingActivity welfareTaskLoadingActivity) {
        this.activity = welfareTaskLoadingActivity;
    }

    @Override
    public final void run() {
        if (this.activity.taskItems.size() == 0) {
            this.activity.showEmpty();
        }
    }
}
