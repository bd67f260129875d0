/*
 * A Runnable that calls RemindScheduler.notifyPendingGifts for its scheduler when run.
 */
package com.du91.mobilegameforum;

final class RemindAlarmRunnable implements Runnable {
    final RemindScheduler scheduler;

    RemindAlarmRunnable(RemindScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        RemindScheduler.notifyPendingGifts(scheduler);
    }
}
