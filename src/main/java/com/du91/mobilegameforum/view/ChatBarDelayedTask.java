/*
 * Switches the chat bar to its voice panel. It marks the panel shown, makes it visible if it is
 * not already, then hides the tools panel.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class ChatBarDelayedTask implements Runnable
{
    final ChatBarView chatBar;

    ChatBarDelayedTask(ChatBarView chatBar)
    {
        this.chatBar = chatBar;
    }

    @Override
    public final void run()
    {
        // The flag is set even when the bar has no voice panel.
        chatBar.voicePanelShown = true;
        if (chatBar.voicePanel != null
                && chatBar.voicePanel.getVisibility() != View.VISIBLE)
        {
            chatBar.voicePanel.setVisibility(View.VISIBLE);
        }
        chatBar.hideToolsPanel();
    }

}
