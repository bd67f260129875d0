/*
 * Private chat screen with one user, whose id comes from the "uid" extra; the optional "nickname"
 * extra becomes the title. initView builds a PrivateMessageAdapter inside a DragListviewController
 * and wires the ChatBarView back to this activity. Sending goes through onReset, which posts
 * AddPrivateMessageRequest and lets ConversationSendCallback append the message and scroll. Those
 * helpers read the package-private fields chatBar, messageAdapter, listController, sendProgress
 * and scrollTask. The screen closes on resume if the account is logged out.
 */
package com.du91.mobilegameforum.myfriend;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.myfriend.adapter.PrivateMessageAdapter;
import com.du91.mobilegameforum.myfriend.parser.ChatMessageListParser;
import com.du91.mobilegameforum.myfriend.request.AddPrivateMessageRequest;
import com.du91.mobilegameforum.view.ChatBarListener;
import com.du91.mobilegameforum.view.ChatBarView;
import com.du91.mobilegameforum.view.ProgressTip;

import org.apache.http.message.BasicNameValuePair;

public class ConversationActivity extends AbsTitleActivity implements
		OnCountChangedListener, ChatBarListener {
	ChatBarView chatBar;

	PrivateMessageAdapter messageAdapter;
	DragListviewController listController;

	ProgressTip sendProgress;
	/**
	 * One shared scroll task, posted both when the first item appears and after each successful
	 * send.
	 */
	Runnable scrollTask = new ConversationScrollTask(this);
	private int userId;

	private String nickname;
	private ViewGroup container;

	public static void start(Context context, int userId) {
		ActivityLauncher.launch(context, ConversationActivity.class,
				new BasicNameValuePair("uid", String.valueOf(userId)));
	}

	public static void startWithNickname(Context context, int userId,
			String nickname) {
		ActivityLauncher.launch(context, ConversationActivity.class,
				new BasicNameValuePair("uid", String.valueOf(userId)),
				new BasicNameValuePair("nickname", nickname));
	}

	// Lets helper classes of this package post to the activity's handler.
	static void postLater(ConversationActivity activity, Runnable task) {
		// Uses the same 10 ms delay as onItemCountChanged.
		activity.postToHandlerDelayed(task, 10L);
	}

	@Override
	public final void onItemCountChanged(int count) {
		// Runs only when the count is exactly 1. In that case, if no nickname came in the intent,
		// the title is taken from the parser's nickname, and the list is scrolled to the bottom.
		if (count == 1) {
			if (TextUtils.isEmpty(nickname)
					&& messageAdapter.getCursor() != null
					&& !TextUtils
							.isEmpty(((ChatMessageListParser) messageAdapter
									.getCursor()).nickname)) {
				setTitleText(((ChatMessageListParser) messageAdapter
						.getCursor()).nickname);
			}
			postToHandlerDelayed(scrollTask, 10);
		}
	}

	@Override
	protected final void initView(View content) {
		container = (ViewGroup) findViewById(R.id.conversation_container);

		// A missing or non-numeric uid makes parseInt throw, so the nickname is never read and the
		// screen is closed.
		try {
			userId = Integer.parseInt(getIntent().getStringExtra("uid"));
			nickname = getIntent().getStringExtra("nickname");
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		if (!TextUtils.isEmpty(nickname)) {
			setTitleText(nickname);
		}

		messageAdapter = new PrivateMessageAdapter(this, userId);
		messageAdapter.setRequestManager(this);
		listController = new DragListviewController(this, true);
		listController.setLoadAdapter(messageAdapter, this);
		listController.attachTo(container);

		chatBar = (ChatBarView) findViewById(R.id.chat_bar);
		chatBar.enableVoiceMode();
		chatBar.hideVoiceButton();
		chatBar.setChatListener(this);
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		if (visible)
			listController.scrollToBottom();
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.personal_center_message);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When a finger lifts or the gesture is cancelled inside the message list area, the chat
		// bar panels and keyboard are hidden. The event is passed on to super in every case.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			Rect rect = new Rect();
			if (container.getGlobalVisibleRect(rect)
					&& ev.getY() < rect.bottom && ev.getY() > rect.top) {
				if (chatBar != null)
					chatBar.hideAllPanels();
				chatBar.hideKeyboard();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onReset() {
		// Sends the chat bar's current text, and empty input is ignored. The progress tip is built
		// on the first send and reused after that.
		String message = chatBar.getInputText();
		if (!TextUtils.isEmpty(message)) {
			if (sendProgress == null) {
				sendProgress = new ProgressTip(this,
						getString(R.string.chat_sending));
			}
			sendProgress.show();
			AddPrivateMessageRequest.create(this, userId, message).execute(
					new ConversationSendCallback(this, message));
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_conversation_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logging out elsewhere closes the conversation as soon as it comes back to the front.
		if (!AccountManager.instance().isLoggedIn()) {
			finish();
		}
	}
}
