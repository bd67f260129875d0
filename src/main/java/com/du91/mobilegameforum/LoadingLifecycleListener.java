/*
 * An action listener that counts down LoadingActivity's readyLatch on both outcomes, so the
 * waiting task is released either way, and then runs checkAutoLogin.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.common.listener.ActionListener;

final class LoadingLifecycleListener implements ActionListener {
    final LoadingActivity activity;

    LoadingLifecycleListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.readyLatch.countDown();
        LoadingActivity.checkAutoLogin(activity);
    }

    @Override
    public final void onFailure() {
        // Failure also calls onRecommendFailed before the auto-login check.
        activity.readyLatch.countDown();
        LoadingActivity.onRecommendFailed(activity);
        LoadingActivity.checkAutoLogin(activity);
    }
}
