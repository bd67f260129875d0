/*
 * Forwards focus changes from a chat bar's input view to ChatBarView. It reports the new focus
 * state to chatListener when one is set, and hides every panel when focus is gained.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class ChatBarFocusListener implements View.OnFocusChangeListener {

	final ChatBarView chatBar;
	
	ChatBarFocusListener(ChatBarView chatBar) {
		this.chatBar = chatBar;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (chatBar.chatListener != null) {
			chatBar.chatListener.onVisibilityChanged(hasFocus);
		}
		if (hasFocus)
			chatBar.hideAllPanels();
	}

}
