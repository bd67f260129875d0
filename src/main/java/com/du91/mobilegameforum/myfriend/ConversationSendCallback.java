/*
 * Handles the reply to a private message sent from ConversationActivity. It keeps the sent text so
 * the message can be shown without reloading the list.
 */
package com.du91.mobilegameforum.myfriend;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.myfriend.model.ChatMessage;
import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.List;

final class ConversationSendCallback implements ResponseCallback<Void> {
    final ConversationActivity activity;
    final String message;

    ConversationSendCallback(ConversationActivity activity, String message) {
	this.activity = activity;
	this.message = message;
    }

    @Override
    public final void onResult(int authStatus, Response<Void> response) {
	// The progress tip is dismissed first, whatever the outcome.
	activity.sendProgress.dismiss();
	if (!AuthProtocol.showErrorToast(activity, authStatus, response,
		R.string.chat_send_failed)) {
	    activity.chatBar.clearInput();
	    // On success the message is added to the adapter's own list under the logged-in account's
	    // uid, cast to int. The controller is then told the data changed, and the scroll is posted
	    // to run 10 ms later.
	    List<ChatMessage> items = activity.messageAdapter.getItems();
	    items.add(ChatMessage.create(
		    (int) AccountManager.instance().getUid(), message));
	    activity.listController.notifyDataChanged();
	    ConversationActivity.postLater(activity, activity.scrollTask);
	}
    }
}
