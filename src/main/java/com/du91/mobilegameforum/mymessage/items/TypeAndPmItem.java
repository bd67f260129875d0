/*
 * Renders one row of the top-level message list: either a private message or a category entry for
 * system notices, post replies or friend requests. createView caches the views of both the
 * category section and the PM section of the shared layout. bindView shows exactly one section,
 * chosen by the message type, and attaches the click listener to that section. onClick either
 * clears the matching badge counter and opens that category's list, or opens a conversation with
 * the PM sender. The message bound last is kept in a field, so onClick always acts on it.
 */
package com.du91.mobilegameforum.mymessage.items;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfriend.ConversationActivity;
import com.du91.mobilegameforum.mymessage.MyMessageFriendActivity;
import com.du91.mobilegameforum.mymessage.MyMessagePostActivity;
import com.du91.mobilegameforum.mymessage.MyMessageSystemActivity;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.mymessage.model.MyMessageType;

/**
 * 系统通知/帖子回复/好友申请/私信
 */
public final class TypeAndPmItem implements View.OnClickListener,
		ViewFactory {

	private Context context;

	private MyMessage message;

	private View typeLayout;

	private ImageView typeImage;

	private TextView typeTitle;

	private View pmLayout;

	private SmartImageView pmAvatar;

	private TextView pmTitle;

	private TextView pmTime;

	private TextView pmContent;

	@Override
	public final View createView(Context context) {

		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.list_mymessage_item_layout, null);

		this.typeLayout = view.findViewById(R.id.type_layout);
		this.typeImage = (ImageView) typeLayout
				.findViewById(R.id.mymessage_type_imageview);
		this.typeTitle = (TextView) typeLayout
				.findViewById(R.id.mymessage_type_title);

		this.pmLayout = view.findViewById(R.id.pm_layout);
		this.pmAvatar = (SmartImageView) pmLayout
				.findViewById(R.id.mymessage_pm_imageview);
		this.pmTitle = (TextView) pmLayout.findViewById(R.id.mymessage_pm_title);
		this.pmTime = (TextView) pmLayout.findViewById(R.id.mymessage_pm_time);
		this.pmContent = (TextView) pmLayout
				.findViewById(R.id.mymessage_pm_content);

		return view;
	}

	@Override
	public final void bindView(Context context, Object item, View view) {

		this.message = (MyMessage) item;

		// Both sections have their visibility set on every bind, because a reused view may have
		// shown the other section before.
		if (message.type == MyMessageType.PM) {
			typeLayout.setVisibility(View.GONE);
			pmLayout.setVisibility(View.VISIBLE);

			if (!StringUtils.isEmpty(message.avatar)) {
				this.pmAvatar.setImageUrl(message.avatar);
			}else {
				// Without an avatar URL the loading icon is shown, the same image recycleView
				// resets to.
				this.pmAvatar.setImageResource(R.drawable.iconloading);
			}
			// The title HTML is reduced to plain text for the sender line.
			this.pmTitle.setText(Html.fromHtml(message.title).toString());
			this.pmTime.setText(DateUtils.formatTime(message.time));
			this.pmContent.setText(message.content);
			pmLayout.setOnClickListener(this);
		} else {
			pmLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);

			this.typeImage.setImageResource(message.iconRes);
			String title = message.title;
			// A subtitle of zero or less shows the plain title with no bracketed count.
			if (message.subtitle > 0) {
				// highlight the number between the brackets in red
				int color = this.context.getResources().getColor(R.color.red);
				SpannableString ss = new SpannableString(title + "【"
						+ message.subtitle + "】");
				// Example: title "Replies" and subtitle 12 give "Replies【12】"; the span runs from
				// 7+1=8 to 8+2=10, colouring exactly "12" and leaving both brackets uncoloured.
				ss.setSpan(new ForegroundColorSpan(color), title.length() + 1,
						title.length() + 1
								+ String.valueOf(message.subtitle).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.typeTitle.setText(ss);
			} else {
				this.typeTitle.setText(title);
			}

			typeLayout.setOnClickListener(this);
		}
	}

	@Override
	public final void recycleView(View view) {

		typeLayout.setOnClickListener(null);
		pmLayout.setOnClickListener(null);
		// Resets the avatar to the placeholder, so a reused row does not keep an earlier image
		// until the next load.
		pmAvatar.setImageResource(R.drawable.iconloading);
	}

	@Override
	public final void onClick(View view) {

		// Each category tap first clears its own badge counter: system uses the main count, post
		// replies the sub count and friend requests the tab count.
		switch (this.message.type) {
		case SYSTEM:
			AppSettings.setMainBadgeCount(0);
			MyMessageSystemActivity.start(context);
			break;
		case MYPOST:
			AppSettings.setSubBadgeCount(0);
			MyMessagePostActivity.start(context);
			break;
		case FRIEND:
			AppSettings.setTabBadgeCount(0);
			MyMessageFriendActivity.start(context);
			break;
		case PM:
			// The raw title, without HTML stripping, is passed as the nickname together with the
			// sender uid.
			ConversationActivity.startWithNickname(context, message.uid,
					message.title);
			break;
		default:
			break;
		}
	}

}
