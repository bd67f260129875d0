/*
 * Switches the voice panel's start button into play mode, with the panel handling its clicks; the
 * panel posts it after it keeps a recording.
 */
package com.du91.mobilegameforum.voice.view;

import com.du91.mobilegameforum.R;

final class ResetPlayRunnable implements Runnable {
    final VoicePanelView panel;

    ResetPlayRunnable(VoicePanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.startButton.setBackgroundResource(R.drawable.btn_play);
        this.panel.startButton.setOnClickListener(this.panel);
    }
}
