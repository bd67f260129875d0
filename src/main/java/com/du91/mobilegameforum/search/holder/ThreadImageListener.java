/*
 * Starts the image viewer when an image in a thread search row is tapped, passing the tapped index
 * and URL list with the context the holder stored in its last bindView.
 */
package com.du91.mobilegameforum.search.holder;

import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.ArrayList;
import java.util.List;

final class ThreadImageListener implements ImageItemListener {
	final SearchThreadHolder holder;

    ThreadImageListener(SearchThreadHolder gameHolder) {
        this.holder = gameHolder;
    }

    @Override
    public void onImageClick(int itemId, List<String> urls) {
        ImageViewerActivity.start(holder.context, (ArrayList<String>) urls, itemId);
    }

}
