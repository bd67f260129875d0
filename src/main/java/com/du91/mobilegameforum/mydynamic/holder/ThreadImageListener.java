/*
 * Forwards image clicks from the thread row's image strip to the full-screen viewer, passing the
 * clicked index.
 */
package com.du91.mobilegameforum.mydynamic.holder;

import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.ArrayList;
import java.util.List;

final class ThreadImageListener implements ImageItemListener {

    final ThreadItemHolder holder;

    ThreadImageListener(ThreadItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onImageClick(int index, List<String> urls) {
        // holder.context is read at click time, so it is whatever createView last stored. urls
        // must be an ArrayList at runtime, or the cast throws ClassCastException.
        ImageViewerActivity.start(holder.context, (ArrayList) urls, index);
    }
}
