/*
 * Animation step for voice playback in a post detail, run on the owner's handler every 200 ms.
 * Each run counts the remaining play time down by 200 and shows it, steps the wave frame, and then
 * reposts itself, so it keeps running until it is removed from that handler.
 */
package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.R;

final class VoiceWaveRunnable
    implements Runnable
{

    VoiceWaveRunnable(ForumDetailItem owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (owner.voiceTimeText != null && owner.playPosition > 0)
        {
            // Counts down only while time remains; example: 1000 becomes 800 and the label shows
            // formatDuration(800).
            owner.playPosition = owner.playPosition - 200;
            owner.voiceTimeText.setText(ForumDetailItem.formatDuration(owner.playPosition));
        }
        // States 0 to 3 choose a wave frame. When a run raises the state from 3 to 4, no frame is
        // set that tick, and the next run calls resetVoiceWave instead of incrementing.
        if (owner.playState == 4)
        {
            ForumDetailItem.resetVoiceWave(owner);
        } else
        {
            owner.playState = owner.playState + 1;
        }
        if (owner.playState == 0)
        {
            owner.voiceWaveImage.setBackgroundResource(R.drawable.voicewave_r_min_0);
        } else if (owner.playState == 1)
        {
            owner.voiceWaveImage.setBackgroundResource(R.drawable.voicewave_r_min_1);
        } else if (owner.playState == 2)
        {
            owner.voiceWaveImage.setBackgroundResource(R.drawable.voicewave_r_min_2);
        } else if (owner.playState == 3)
        {
            owner.voiceWaveImage.setBackgroundResource(R.drawable.voicewave_r_min_3);
        }
        owner.handler.postDelayed(this, 200L);
    }

    final ForumDetailItem owner;
}
