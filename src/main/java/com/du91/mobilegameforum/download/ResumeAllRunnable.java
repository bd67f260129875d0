/*
 * Checks the adapter's restarting flag; when set, clears it, redraws the list and schedules itself
 * again 500 ms later, so the loop ends on the first run that finds the flag clear.
 */
package com.du91.mobilegameforum.download;

final class ResumeAllRunnable implements Runnable {
    final DownloadingFragment fragment;

    ResumeAllRunnable(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.adapter.isRestarting()) {
            fragment.adapter.setRestarting(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.postRefreshDelayed(fragment.refreshRunnable, 500l);
        }
    }
}
