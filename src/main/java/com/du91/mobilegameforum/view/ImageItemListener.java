/*
 * Callback for a tap on one image; it receives the image's index and the full URL list.
 */
package com.du91.mobilegameforum.view;

import java.util.List;

public interface ImageItemListener {
	public void onImageClick(int index, List<String> images);
}
