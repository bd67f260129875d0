/*
 * Opens the image viewer at the tapped position over the image list of a thread favorite row.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.ArrayList;
import java.util.List;

final class ThreadImageClickListener implements ImageItemListener {

    final ThreadFavoriteHolder holder;

    ThreadImageClickListener(ThreadFavoriteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageClick(int position, List<String> imageList) {
        // Uses the context from the holder's latest bindView, and the cast requires the list to be
        // an ArrayList at runtime.
        ImageViewerActivity.start(holder.context, (ArrayList<String>) imageList, position);
    }
}
