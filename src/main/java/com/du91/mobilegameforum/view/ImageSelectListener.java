package com.du91.mobilegameforum.view;

import android.net.Uri;

/**
 * Notified when the selected-image count changes and when an image is added or removed.
 */
public interface ImageSelectListener {
	public void onSelectedCountChanged(int count);
	public void onImageAdded(Uri uri);
	public void onImageRemoved(Uri uri);
}
