package com.du91.mobilegameforum.voice.audio;

/**
 * 音频播放关键状态回调器
 * 
 * 
 */
public interface PlayerCallback {

	/**
	 * 播放结束回调
	 */
	public void onCompleted();

	/**
	 * 播放正常停止回调
	 */
	public void onStopped();
	
	/**
	 * 更改语音时长
	 */
	public void onDurationReady(int duration);

}
