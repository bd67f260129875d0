/*
 * Inflates a video thumbnail with a play icon drawn over it, and sizes its own height from a width
 * and an aspect ratio. setImage loads the URL into videoImage and chooses the ratio.
 * applyAspectRatio applies the height at once when the width field is known. Otherwise it defers
 * the change to a VideoLayoutListener until layout. onFinishInflate must run first, because it
 * looks up both child views.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends LinearLayout {

	private SmartImageView videoImage;
	private ImageView coverView;
	private List<String> images;
	
	private float aspectRatio;
	/**
	 * Width in pixels when above zero; applyAspectRatio divides it by the aspect ratio, and waits
	 * for layout while it is zero.
	 */
	int ratio;
	private int layoutHeight;
	
	public VideoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_video_layout,this,true);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_video_layout,this,true);
	}

	private void applyAspectRatio(float ratio) {
		// aspectRatio starts at 0, so the first call with a non-zero ratio always proceeds, and
		// repeat calls with the same ratio do nothing.
		if (this.aspectRatio == ratio)
			return;
		if (this.ratio > 0) {
			Logger.error(VideoView.class.getSimpleName(), "layoutWidth-->ratio:" + this.ratio);
			applyLayoutHeight(this.ratio, ratio);
		} else
			getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this, ratio));
	}

	final void applyLayoutHeight(int i, float ratio) {
		aspectRatio = ratio;
		// Height is width divided by the ratio; for example, a width of 720 with a ratio of 2
		// gives a height of 360.
		layoutHeight = (int)((float)i/aspectRatio);
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)getLayoutParams();
		params.height = layoutHeight;
		setLayoutParams(params);
	}

	public final void clearImage() {
		// The bitmap is cleared only when an image was set, so calling this twice is harmless.
		if (images != null) {
			images = null;
			videoImage.setImageBitmap(null);
		}
	}

	public final void setImage(String url) {
		ArrayList<String> l = new ArrayList<String>();
		l.add(url);
		images = l;

		// The list holds one URL, so the 2:1 ratio is the one applied.
		if (images.size() == 3) {
			applyAspectRatio(3f);
		} else {
			applyAspectRatio(2f);
		}
		try {
			videoImage.setImageUrl(images.get(0), R.drawable.load_image_failed, R.drawable.iconloading, null);
			coverView.setBackgroundResource(R.drawable.play);
		} catch (IndexOutOfBoundsException e) {}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		videoImage = (SmartImageView) findViewById(R.id.video_image);
		// Both views are looked up here, and setImage and clearImage use them.
		coverView = (ImageView) findViewById(R.id.video_cover);
	}

}
