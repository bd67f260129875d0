/*
 * Posted to the UI thread by refreshAdapter to redraw the downloading list, skipping the call when
 * the adapter is null.
 */
package com.du91.mobilegameforum.download;

final class NotifyAdapterRunnable implements Runnable {
    final DownloadingFragment fragment;

    NotifyAdapterRunnable(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
