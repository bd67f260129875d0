package com.du91.mobilegameforum.view;

/**
 * Reports progress, then a final result with an MD5 checksum and an error code.
 */
public interface ProgressCallback {
	public void onProgress(int progress);
	public void onResult(String md5Sum, int error);
}
