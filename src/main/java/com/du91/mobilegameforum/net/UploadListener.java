package com.du91.mobilegameforum.net;

/**
 * Every callback runs on the thread that called the FileUploader method. onTotal comes before any
 * onProgress.
 */
public interface UploadListener {
	void onTotal(long total);
	void onProgress(long cur);
	// status: 1 = success, 2 = file not found, 3 = upload failed
	void onResult(int status, String msg);
}
