/*
 * Animates the two wave images beside the record button while the voice panel records. Every 300
 * ms it maps the recorder amplitude to one of four image levels and reposts itself. It reposts
 * whatever the state is, so it keeps running until the panel removes it from the handler.
 */
package com.du91.mobilegameforum.voice.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

final class WaveUpdater implements Runnable {
    final VoicePanelView panel;

    WaveUpdater(VoicePanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Outside RECORDING the images stay unchanged, but the tick still reposts.
        if (this.panel.state == VoiceState.RECORDING) {
            VoicePanelView voicePanelView = this.panel;
            VoicePlayer.getInstance();
            // pick the wave images from the current recording amplitude
            switch ((int) VoicePlayer.getAmplitude()) {
                case 0:
                case 1:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_0);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_0);
                    break;
                case 2:
                case 3:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_1);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_1);
                    break;
                case 4:
                case 5:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_1);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_1);
                    break;
                case 6:
                case 7:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_2);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_2);
                    break;
                case 8:
                case 9:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_2);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_2);
                    break;
                case 10:
                case 11:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_3);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_3);
                    break;
                default:
                    voicePanelView.waveLeft.setImageResource(R.drawable.voicewave_l_3);
                    voicePanelView.waveRight.setImageResource(R.drawable.voicewave_r_3);
                    break;
            }
        }
        // 300 ms matches the first post made in onTouch.
        this.panel.handler.postDelayed(this, 300);
    }
}
