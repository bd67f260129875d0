package com.du91.mobilegameforum.voice.audio;

/**
 * This is the same failure pair as notifyFailure: onReset, then onFinish.
 */
final class FailNotifier implements Runnable {

	final VoiceDownloader owner;

	FailNotifier(VoiceDownloader parent) {
		this.owner = parent;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onReset();
			owner.listener.onFinish();
		}
	}
}
