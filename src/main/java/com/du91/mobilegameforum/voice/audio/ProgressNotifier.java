/*
 * Carries one progress snapshot (bytes loaded and total) from a download thread to the main
 * thread, where it calls the listener's onProgress.
 */
package com.du91.mobilegameforum.voice.audio;

final class ProgressNotifier implements Runnable {

	final long loaded;
	final long total;
	final VoiceDownloader owner;

	ProgressNotifier(VoiceDownloader parent, long loaded, long total) {
		this.owner = parent;
		this.loaded = loaded;
		this.total = total;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onProgress(loaded, total);
		}
	}
}
