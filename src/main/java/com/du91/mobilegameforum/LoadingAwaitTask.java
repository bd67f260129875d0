/*
 * A background task that waits on the activity's readyLatch off the main thread, then calls
 * LoadingActivity.onLoadingReady on the main thread.
 */
package com.du91.mobilegameforum;

import android.os.AsyncTask;

final class LoadingAwaitTask extends AsyncTask<Void, Void, Void> {
    final LoadingActivity activity;

    LoadingAwaitTask(LoadingActivity activity) {
        this.activity = activity;
    }

    private Void awaitLatch() {
        try {
            activity.readyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        return awaitLatch();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        LoadingActivity.onLoadingReady(activity);
    }
}
