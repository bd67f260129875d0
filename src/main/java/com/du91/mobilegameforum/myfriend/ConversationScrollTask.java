/*
 * Scrolls the conversation list to its newest message; it is posted through ConversationActivity's
 * handler.
 */
package com.du91.mobilegameforum.myfriend;

final class ConversationScrollTask implements Runnable {
    final ConversationActivity activity;

    ConversationScrollTask(ConversationActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	activity.listController.scrollToBottom();
    }
}
