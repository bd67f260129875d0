/*
 * Renders a reply-to-my-post notice in the shared message list layout and opens the replied post
 * when the row is tapped. createView reveals the post section of the layout and caches its views
 * in fields. bindView fills the avatar, author title, content and time from a MyMessage, then
 * keeps that message for onClick. recycleView drops the row listener. createView must run first,
 * because bindView writes into the cached views.
 */
package com.du91.mobilegameforum.mymessage.items;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.view.AuthorTextView;

public final class PostItem implements View.OnClickListener, ViewFactory {

	private Context context;

	private View layout;

	private SmartImageView avatar;

	private AuthorTextView title;

	private TextView content;

	private TextView replyCount;

	private TextView time;

	private View replyLayout;

	private TextView replyButton;

	private MyMessage message;

	@Override
	public final View createView(Context context) {

		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.list_mymessage_item_layout, null);

		this.layout = view.findViewById(R.id.post_layout);
		layout.setVisibility(android.view.View.VISIBLE);
		this.avatar = (SmartImageView) layout
				.findViewById(R.id.mymessage_post_avatar);// 头像
		this.title = (AuthorTextView) layout
				.findViewById(R.id.mymessage_post_title);// 标题
		this.content = (TextView) layout
				.findViewById(R.id.mymessage_post_message);// 内容
		this.replyCount = (TextView) layout
				.findViewById(R.id.mymessage_post_replay);// 回复
		this.time = (TextView) layout.findViewById(R.id.mymessage_post_time);// 时间
		this.replyLayout = layout.findViewById(R.id.mymessage_post_layout);
		this.replyButton = (TextView) layout
				.findViewById(R.id.mymessage_post_replay_button);

		return view;
	}

	@Override
	public final void bindView(Context context, Object item, View view) {

		this.message = (MyMessage) item;

		// A missing or empty avatar URL falls back to the default avatar drawable.
		if (!StringUtils.isEmpty(message.avatar)) {
			this.avatar.setImageUrl(message.avatar);
		} else {
			this.avatar.setImageResource(R.drawable.default_avatar);;
		}
		// For a user (uid above zero) the HTML in the title is reduced to plain text and drawn
		// with the vip flag through AuthorTextView; any other uid sets the raw title as-is.
		if (message.uid > 0) {
			this.title.setAuthorText(Html.fromHtml(message.title).toString(), message.vip);
		} else {
			this.title.setText(message.title);
		}
		this.content.setText(message.content);
		// The reply count is hidden on every bind, whatever the message holds.
		this.replyCount.setVisibility(View.GONE);
		this.time.setText(DateUtils.formatTime(message.time));

		view.setOnClickListener(this);
	}

	@Override
	public final void recycleView(View view) {

		view.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {

		// Opens thread tid at post pid of the message bound last.
		ForumDetailActivity.startThreadAtAuthorPost(context, message.tid, 0, message.pid);
	}

}
