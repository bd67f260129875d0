/*
 * Opens the full image viewer when one of a thread row's pictures is tapped. The listener is
 * created once per ThreadItemViewHolder and reads its owner's context when a tap happens.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.ArrayList;
import java.util.List;

final class ThreadImageClickListener implements ImageItemListener {
    final ThreadItemViewHolder owner;

    ThreadImageClickListener(ThreadItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageClick(int position, List<String> data) {
        // owner.context is set only in createView, so taps work only after that call. The raw
        // ArrayList cast throws unless the list passed in is an ArrayList.
        ImageViewerActivity.start(owner.context, (ArrayList) data, position);
    }
}
