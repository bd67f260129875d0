package com.du91.mobilegameforum.voice.audio;

/**
 * Posted to the main thread to call onDownloadStart when a download starts.
 */
final class StartNotifier implements Runnable {

	final VoiceDownloader owner;

	StartNotifier(VoiceDownloader parent) {
		this.owner = parent;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onDownloadStart();
		}
	}
}
