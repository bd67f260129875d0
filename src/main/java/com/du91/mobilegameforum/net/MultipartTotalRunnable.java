/*
 * Reports the file size to onTotal, reading file.length() only when run on the handler thread.
 */
package com.du91.mobilegameforum.net;

import java.io.File;

final class MultipartTotalRunnable implements Runnable {
	final UploadListener listener;
	final File file;
	
	MultipartTotalRunnable(UploadListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}
	
	@Override
	public final void run() {
		listener.onTotal(file.length());
	}
	
}
