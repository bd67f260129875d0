/*
 * A Runnable that calls RemindScheduler.scheduleNextAlarm for its scheduler when run.
 */
package com.du91.mobilegameforum;

final class RemindSyncRunnable implements Runnable {
    final RemindScheduler scheduler;

    RemindSyncRunnable(RemindScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        RemindScheduler.scheduleNextAlarm(scheduler);
    }
}
