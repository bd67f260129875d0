/*
 * Switches the chat bar to its tools panel, closing the smiley and voice panels so that only the
 * tools panel stays open. It records that state in the bar's two flags.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class ChatBarShowTask implements Runnable
{
    final ChatBarView chatBar;

    ChatBarShowTask(ChatBarView chatBar)
    {
        this.chatBar = chatBar;
    }

    @Override
    public final void run()
    {
        chatBar.toolsShown = true;
        // selectPanel has no null check, so the bar must have created it before this runs.
        if (chatBar.selectPanel.getVisibility() != View.VISIBLE)
        {
            chatBar.selectPanel.setVisibility(View.VISIBLE);
        }
        if (chatBar.smileyPanel != null)
        {
            chatBar.smileyPanel.setVisibility(View.GONE);
        }
        if (chatBar.voicePanel != null)
        {
            chatBar.hideVoicePanel();
        }
        // Cleared even when the bar has no voice panel.
        chatBar.voicePanelShown = false;
        if (chatBar.toolsPanel != null)
        {
            chatBar.toolsPanel.setVisibility(View.VISIBLE);
        }
    }
}
