/*
 * Copies voice recording state onto ChatBarView. onStart sets flagSet and shows voiceIndicator;
 * onStop clears flagSet and removes the indicator from layout with GONE. The indicator is touched
 * only when it exists.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.voice.audio.VoiceStateListener;

final class ChatBarVoiceListener implements VoiceStateListener {

	final ChatBarView chatBar;
	
	ChatBarVoiceListener(ChatBarView chatBar) {
		this.chatBar = chatBar;
	}
	
	@Override
	public final void onStart() {
		chatBar.flagSet = true;
		if (chatBar.voiceIndicator != null) {
			chatBar.voiceIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onStop() {
		chatBar.flagSet = false;
		if (chatBar.voiceIndicator != null) {
			chatBar.voiceIndicator.setVisibility(View.GONE);
		}
	}
}
