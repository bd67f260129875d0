/*
 * Renders a friend-request or verification-result row in the shared message list layout and routes
 * taps on it. createView inflates the layout, reveals its friend section and caches that section's
 * views in fields. bindView fills those views from a MyMessage, keeps the message, and registers
 * this object as click listener on the avatar and the row. recycleView removes both listeners. One
 * instance serves one row, so createView must run before bindView, and onClick acts on the message
 * bound last.
 */
package com.du91.mobilegameforum.mymessage.items;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.mymessage.MyMessageFriendVerifyActivity;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

public final class FriendItem implements View.OnClickListener,
		ViewFactory {

	private Context context;

	private View layout;

	private SmartImageView avatar;

	private TextView title;

	private TextView time;

	private TextView content;

	private MyMessage message;

	@Override
	public final View createView(Context context) {

		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.list_mymessage_item_layout, null);

		this.layout = view.findViewById(R.id.friend_layout);
		// Reveals only the friend section of the shared layout; the other item classes reveal
		// their own sections.
		layout.setVisibility(android.view.View.VISIBLE);
		this.avatar = (SmartImageView) layout
				.findViewById(R.id.mymessage_friend_avatar);// 头像
		this.title = (TextView) layout.findViewById(R.id.mymessage_friend_title);// 标题
		this.time = (TextView) layout.findViewById(R.id.mymessage_friend_time);// 时间
		this.content = (TextView) layout
				.findViewById(R.id.mymessage_friend_content);// 内容

		return view;
	}

	@Override
	public final void bindView(Context context, Object item, View view) {

		this.message = (MyMessage) item;

		// uid 0 means the entry is a verification result from the system
		if (message.uid == 0) {
			this.avatar.setImageResource(R.drawable.ico_system_message);
			this.title.setText(R.string.friend_verify_result);
		} else {
			// A user without an avatar URL gets the bundled verification icon instead.
			if (StringUtils.isEmpty(message.avatar)) {
				this.avatar.setImageResource(R.drawable.ico_verify_friend);
			} else {
				this.avatar.setImageUrl(message.avatar);
			}
			this.title.setText(R.string.title_mymessage_friend);
		}
		this.time.setText(DateUtils.formatTime(message.time));
		this.content.setText(Html.fromHtml(message.content));

		avatar.setOnClickListener(this);
		view.setOnClickListener(this);
	}

	@Override
	public final void recycleView(View view) {

		avatar.setOnClickListener(null);
		view.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
		case R.id.mymessage_friend_avatar:
			// Rows with a uid of zero or less do not open a profile.
			if (message.uid > 0) {
				UserInfoActivity.start(context, message.uid);
			}
			break;
		default:
			// Rows with a uid of zero or less open nothing; user rows open the verify screen with
			// the sender uid, icon resource and message text.
			if (message.uid > 0) {
				MyMessageFriendVerifyActivity.start(context, message.iconRes,
						message.uid, message.content);
			}
			break;
		}
	}

}
