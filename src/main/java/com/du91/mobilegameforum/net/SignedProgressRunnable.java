/*
 * Carries one cumulative byte count to onProgress on the handler thread; the int widens to long.
 */
package com.du91.mobilegameforum.net;

final class SignedProgressRunnable implements Runnable {
	final UploadListener listener;
	final int progress;
	
	SignedProgressRunnable(UploadListener listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}
	
	@Override
	public final void run() {
		listener.onProgress(progress);
	}
	
}
