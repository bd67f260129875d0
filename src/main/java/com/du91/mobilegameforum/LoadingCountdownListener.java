/*
 * An action listener whose success counts down the LoadingActivity's readyLatch, the latch
 * LoadingAwaitTask waits on; failure leaves the latch untouched.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.common.listener.ActionListener;

final class LoadingCountdownListener implements ActionListener {
    final LoadingActivity activity;

    LoadingCountdownListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.readyLatch.countDown();
    }

    @Override
    public final void onFailure() {
    }
}
