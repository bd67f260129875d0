/*
 * A Runnable that, when run, calls routeAndFinish on the AdSplashActivity it was given.
 */
package com.du91.mobilegameforum;

final class AdSplashRunnable implements Runnable {
    final AdSplashActivity activity;

    AdSplashRunnable(AdSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.routeAndFinish();
    }
}
