/*
 * Process-wide voice recording and playback built on one static MediaRecorder and one static
 * MediaPlayer. Recording writes AMR audio to a fixed file in the storage directory; playback
 * prepares a new player asynchronously, and PlayerPreparedListener starts it and reports the
 * duration. State changes reach the one PlayerCallback held by the instance: onStopped on stop or
 * failed setup, onCompleted on natural completion or when the callback is replaced or cleared.
 */
package com.du91.mobilegameforum.voice.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * 
 * Voice Related
 * 
 */
public final class VoicePlayer implements MediaPlayer.OnCompletionListener{

	private static MediaRecorder recorder = null;
	static MediaPlayer player = null;
	/**
	 * Created lazily by getInstance; also set as the completion listener of each prepared player.
	 */
	static VoicePlayer instance;
	PlayerCallback callback;

	public static VoicePlayer getInstance(){
		if(instance == null){
			instance = new VoicePlayer();
		}
		return instance;
    }
	 
	/**
	 * 获得当前语音文件的路径
	 * 
	 * @param audioUrl
	 * @return
	 */
	public static String getVoicePath(Context ctx, String audioUrl) {
		StringBuffer sb = new StringBuffer();

		// The path is the storage directory plus the URL's last path segment, e.g. a/b.mp3 gives
		// b.mp3, so two URLs ending in the same name map to the same file.
		sb.append(FileUtils.getStorageDir(ctx)).append(
				getFileName(audioUrl));

		return sb.toString();
	}

	public static void startRecording(Context ctx) {
		// Without mounted external storage the call returns silently.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // check if
			// memory card
			// exists
			try {
				// A recording still in progress is stopped and released first, so only one
				// recorder exists.
				if (recorder != null) {
					recorder.stop();
					recorder.reset();
					recorder.release();

					recorder = null;

				}
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				// Fixed output path, so each recording replaces the previous file.
				recorder.setOutputFile(getRecordPath(ctx));

				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				// On any setup failure the half-built recorder is released and a toast is shown.
				if (recorder != null) {
					recorder.release();
					recorder = null;
				}
				ToastUtils.show(ctx, R.string.error_voice_init);
			}
		}
	}

	public static String getRecordPath(Context ctx) {
		StringBuilder sb = new StringBuilder();

		sb.append(FileUtils.getStorageDir(ctx))
				.append("record_gameforum.amr");
		return sb.toString();
	}

	/**
	 * 获取文件名
	 * 
	 * @param audioUrl
	 * @return
	 */
	private static String getFileName(String audioUrl) {
		// 默认文件名
		String newFileName = "down_voice.mp3";

		try {
			// No slash gives the whole string; a null URL throws, is caught and leaves the default
			// name.
			newFileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newFileName;
	}

	public static void stopRecording() {
		
		if (recorder != null) {
			// stop can throw; the exceptions are caught so release still runs and the field is
			// cleared.
			try{
				recorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException re) {
				re.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
	
	public static double getAmplitude() {
        // Max amplitude since the last call divided by 2700.0, e.g. 5400 gives 2.0; 0 when not
        // recording.
        return recorder != null ? (recorder.getMaxAmplitude() / 2700.0) : 0;
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 */
	public final void setCallback(PlayerCallback callback) {
		// 先停
		if (player != null && player.isPlaying()) {
			// Stopping first fires onStopped on the old callback, which then also gets onCompleted
			// before being replaced.
			stopPlaying();
		}

		// 保存新callback
		if (this.callback != null) {
			this.callback.onCompleted();
		}
		this.callback = callback;
	}

	/**
	 * 播放
	 * 
	 * @param url
	 */
	public final void play(String url) {
		Logger.log("voiceUtils--startPlay:" + System.currentTimeMillis());
		if (player != null) {
			// Any previous player is released, so only one voice plays at a time.
			player.release();
			player = null;
		}
		player = new MediaPlayer();
		try {
			player.reset();
			player.setDataSource(url);
			player.prepareAsync();
			player.setOnPreparedListener(new PlayerPreparedListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			if (this.callback != null) {
				// A bad data source or state reports onStopped instead of starting.
				this.callback.onStopped();
			}
		}
	}

	/**
	 * 停止播放
	 */
	public final void stopPlaying() {
		Logger.log("voiceUtils--stopPlay:" + System.currentTimeMillis());
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			// onStopped fires only when a player existed.
			if (this.callback != null) {
				this.callback.onStopped();
			}
		}
	}

	/**
	 * 停止播放并解除回调
	 */
	public final void clearCallback() {
		if (player != null && player.isPlaying()) {
			stopPlaying();
		}
		if (this.callback != null) {
			this.callback.onCompleted();
		}
		this.callback = null;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		Logger.log("voiceUtils--onCompletion:" + System.currentTimeMillis());
		if (this.callback != null) {
			this.callback.onCompleted();
		}
	}
}
