/*
 * Click handler for the image rows of VerticalImagesView. A tap on a loaded image reports the
 * row's index to imageClickListener. A tap on an image that has not been requested yet starts
 * loading it.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class ImageItemClickHandler implements View.OnClickListener {
	final VerticalImagesView verticalImagesView;
	ImageItemClickHandler(VerticalImagesView verticalImagesView) {
		this.verticalImagesView = verticalImagesView;
	}
	@Override
	public final void onClick(View v) {
		if (v instanceof MobileNetworkImageView) {
			MobileNetworkImageView imageView = (MobileNetworkImageView)v;
			MobileNetworkImageView itemView = imageView;
			if (itemView.isRequested()) {
				// The tag is the Integer that setImages stored for each row, read back through its
				// string form. Only the upper bound is checked before the index is used.
				int index = Integer.parseInt(String.valueOf(v.getTag()));
				if (index < verticalImagesView.imageUrls.size() && verticalImagesView.imageClickListener != null) {
					ImageClickListener imageClickListener = verticalImagesView.imageClickListener;
					String imageUrl = verticalImagesView.imageUrls.get(index);
					imageClickListener.onImageClick(index);
				}
			} else {
				// When the image has not been requested, the tap loads it and does not open it.
				itemView.loadImage();
			}
		}
	}
}
