/*
 * Animation tick for voice playback on the comment screen. Each run lowers the shown remaining
 * time by 200 ms and steps the wave image through its frames. It then reposts itself on handler2
 * after 200 ms, so it keeps repeating until it is removed from that handler.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.controller.ForumDetailItem;

final class VoiceWaveTicker implements Runnable {

	final ForumNewCommentFragment fragment;
	
	VoiceWaveTicker(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// The countdown runs only while playPosition is positive. For example, a value of 600
		// shows 400, then 200, then 0 on the next ticks, and after that the text stays unchanged.
		if (fragment.voiceTimeView != null && fragment.playPosition > 0) {
			fragment.playPosition -= 200; 
			fragment.voiceTimeView.setText(ForumDetailItem.formatDuration(fragment.playPosition));
		}

		if (fragment.voiceState == 4) {
			ForumNewCommentFragment.resetVoiceAnimation(fragment);
		} else {
			fragment.voiceState++;
		}
		if (fragment.voiceState == 0) {
			// 设置波形图像
			fragment.voiceWaveView
					.setBackgroundResource(R.drawable.voicewave_r_min_0);
		} else if (fragment.voiceState == 1) {
			fragment.voiceWaveView
					.setBackgroundResource(R.drawable.voicewave_r_min_1);
		} else if (fragment.voiceState == 2) {
			fragment.voiceWaveView
					.setBackgroundResource(R.drawable.voicewave_r_min_2);
		} else if (fragment.voiceState == 3) {
			fragment.voiceWaveView
					.setBackgroundResource(R.drawable.voicewave_r_min_3);
		}
		fragment.handler2.postDelayed(this, 200);
	}
}
