/*
 * Opens ImageViewerActivity with full-size versions of all of VerticalImagesView's URLs, starting
 * at the tapped index. Each thumbnail URL is converted to its full-size URL before the activity is
 * started.
 */
package com.du91.mobilegameforum.view;

import com.du91.mobilegameforum.common.ImageViewerActivity;

import java.util.ArrayList;

final class ImageViewerLauncher implements ImageClickListener {
	final VerticalImagesView verticalImagesView;
	ImageViewerLauncher(VerticalImagesView verticalImagesView) {
		this.verticalImagesView = verticalImagesView;
	}
	@Override
	public final void onImageClick(int index) {
		ArrayList<String> list = new ArrayList<String>();
		for (String url : verticalImagesView.imageUrls) {
			// drop the ".thumb.jpg" suffix to show the full-size image
			if (url.endsWith(".thumb.jpg")) {
				// The suffix ".thumb.jpg" is 10 characters, so "a/p.jpg.thumb.jpg" becomes
				// "a/p.jpg".
				url = url.substring(0, url.length() - 10);
			}
			list.add(url);
		}
		// The list keeps the same order and size as imageUrls, so the index still points at the
		// tapped image.
		ImageViewerActivity.start(verticalImagesView.getContext(), list, index);
	}
}
