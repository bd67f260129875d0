/*
 * Plays the comment fragment's voice file through the shared VoicePlayer instance. The path is
 * read when the runnable runs, not when it is created.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.voice.audio.VoicePlayer;

final class VoicePlayTask implements Runnable {

	final ForumNewCommentFragment fragment;
	
	VoicePlayTask(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		VoicePlayer.getInstance().play(fragment.voiceFilePath);
	}
}
