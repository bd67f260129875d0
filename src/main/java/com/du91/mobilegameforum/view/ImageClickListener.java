/*
 * Callback that receives the index of a tapped image; ImageViewerLauncher implements it.
 */
package com.du91.mobilegameforum.view;

public interface ImageClickListener {
	public void onImageClick(int index);
}
