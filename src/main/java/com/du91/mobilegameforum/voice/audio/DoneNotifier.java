/*
 * Runnable posted to the main thread after a successful download; calls onCancel then onFinish on
 * the owner's listener.
 */
package com.du91.mobilegameforum.voice.audio;

final class DoneNotifier implements Runnable {

	final VoiceDownloader owner;

	DoneNotifier(VoiceDownloader parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		if (owner.listener != null) {
			owner.listener.onCancel();
			owner.listener.onFinish();
		}
	}
}
