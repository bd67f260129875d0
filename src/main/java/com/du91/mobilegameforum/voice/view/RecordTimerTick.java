/*
 * Once-a-second tick for the voice panel: it counts up while recording and ends the recording at
 * the panel's limit, and otherwise counts playback time down, reposting itself until the panel
 * removes it.
 */
package com.du91.mobilegameforum.voice.view;

final class RecordTimerTick implements Runnable {
    final VoicePanelView panel;

    RecordTimerTick(VoicePanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (this.panel.state == VoiceState.RECORDING) {
            this.panel.elapsedSeconds = this.panel.elapsedSeconds + 1;
            // With maxSeconds 30, the thirtieth tick reaches 30 and ends the recording.
            if (this.panel.elapsedSeconds < this.panel.maxSeconds) {
                this.panel.statusText.setText(VoicePanelView.formatDuration(this.panel.elapsedSeconds + 1));
                this.panel.handler.postDelayed(this, 1000);
                return;
            }
            this.panel.finishRecording();
            return;
        }
        VoicePanelView voicePanelView = this.panel;
        voicePanelView.elapsedSeconds--;
        this.panel.statusText.setText(VoicePanelView.formatDuration(this.panel.elapsedSeconds + 1));
        this.panel.handler.postDelayed(this, 1000);
    }
}
