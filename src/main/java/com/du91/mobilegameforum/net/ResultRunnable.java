/*
 * Delivers the final status and message to onResult. postResult creates one only when the listener
 * is non-null.
 */
package com.du91.mobilegameforum.net;

final class ResultRunnable implements Runnable {
	final UploadListener listener;
	final int code;
	final String message;
	
	ResultRunnable(UploadListener listener, int code, String message) {
		this.listener = listener;
	    this.code = code;
	    this.message = message;
	}
	
	@Override
	public final void run() {
		listener.onResult(code, message);
	}
}
