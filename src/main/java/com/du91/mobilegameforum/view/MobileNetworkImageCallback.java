/*
 * Image-load callback that ignores the loaded Drawable and only tells
 * MobileNetworkImageView.onImageLoaded which view finished loading.
 */
package com.du91.mobilegameforum.view;

import android.graphics.drawable.Drawable;

import com.du91.mobilegameforum.lib.imageview.ImageLoadCallback;

final class MobileNetworkImageCallback extends ImageLoadCallback {

	final MobileNetworkImageView imageView;
	
	MobileNetworkImageCallback(MobileNetworkImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoaded(Drawable d) {
		MobileNetworkImageView.onImageLoaded(imageView);
	}

}
