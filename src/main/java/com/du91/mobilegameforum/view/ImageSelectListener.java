package com.du91.mobilegameforum.view;

import android.net.Uri;

/**
 * Notified when an image is added or removed, by URI or by position.
 */
public interface ImageSelectListener {
	public void onImageAdded(Uri uri);
	public void onImageRemoved(Uri uri);
	public void onImageRemoved(int index);
}
