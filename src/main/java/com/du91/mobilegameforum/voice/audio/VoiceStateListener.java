package com.du91.mobilegameforum.voice.audio;

/**
 * 音频播放监听器
 * 
 */
public interface VoiceStateListener {

	/**
	 * 开始播放
	 */
	public void onStart();

	/**
	 * 停止播放
	 */
	public void onStop();
}
