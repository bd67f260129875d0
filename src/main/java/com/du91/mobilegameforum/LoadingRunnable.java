/*
 * A Runnable that calls proceedToNext on its LoadingActivity when run.
 */
package com.du91.mobilegameforum;

final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.proceedToNext();
    }
}
