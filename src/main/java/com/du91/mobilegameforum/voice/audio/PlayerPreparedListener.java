/*
 * Once the shared player is prepared, it turns looping off, sends completion to the singleton
 * VoicePlayer, reports the duration to the owner's callback and starts playback.
 */
package com.du91.mobilegameforum.voice.audio;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final VoicePlayer owner;

	PlayerPreparedListener(VoicePlayer parent) {
		owner = parent;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		VoicePlayer.player.setLooping(false);
		VoicePlayer.player.setOnCompletionListener(VoicePlayer.instance);

		// 获取语音时间
		int duration = VoicePlayer.player.getDuration();

		// 更新
		if (owner.callback != null) {
			owner.callback.onDurationReady(duration);
		}
		// 开始
		VoicePlayer.player.start();
	}
}
