/*
 * Callback that receives a progress value as an int.
 */
package com.du91.mobilegameforum.view;

public interface ProgressListener {
	public void onProgress(int progress);
}
