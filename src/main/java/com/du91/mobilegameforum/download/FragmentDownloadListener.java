/*
 * Connect listener for the downloading list: on both connect and disconnect it asks the fragment,
 * reached through the weak reference, to refresh its adapter, and does nothing once the fragment
 * has been collected.
 */
package com.du91.mobilegameforum.download;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

import java.lang.ref.WeakReference;

final class FragmentDownloadListener extends FileDownloadConnectListener {
    final DownloadingFragment fragment;
    /**
     * The callbacks read only this reference, never the strong field above.
     */
    final WeakReference fragmentRef;

    FragmentDownloadListener(DownloadingFragment fragment, WeakReference weakReference) {
        super();
        this.fragment = fragment;
        this.fragmentRef = weakReference;
    }

    @Override
    public final void disconnected() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            ((DownloadingFragment) fragmentRef.get()).refreshAdapter();
        }
    }

    @Override
    public final void connected() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            ((DownloadingFragment) fragmentRef.get()).refreshAdapter();
        }
    }
}
