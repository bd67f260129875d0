/*
 * Click listener for one image slot of ThreeImagesView, bound to a fixed index at construction. On
 * a click it passes that index and the whole images list to the view's listener.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import java.util.List;

final class ImageItemClickListener implements View.OnClickListener {

	final ThreeImagesView threeImagesView;
	private int index;
	
	public ImageItemClickListener(ThreeImagesView threeImagesView, int index) {
		this.threeImagesView = threeImagesView;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		// Nothing happens when the stored index is past the end of the list or when no listener is
		// set.
		if (this.index < threeImagesView.images.size() && threeImagesView.listener != null) {
			ImageItemListener imageItemListener = threeImagesView.listener;

			int i = this.index;
			List<String> list = threeImagesView.images;
			threeImagesView.images.get(this.index);
			
			imageItemListener.onImageClick(i, list);
		}
	}

}
