/*
 * Renders a system notice row in the shared message list layout and opens its detail screen on
 * tap. createView reveals the system section and caches the title, time and content views.
 * bindView fills them from a MyMessage and keeps it for onClick, which hands the uid, formatted
 * time, avatar and content to the detail activity.
 */
package com.du91.mobilegameforum.mymessage.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.mymessage.MyMessageSystemDetailActivity;
import com.du91.mobilegameforum.mymessage.model.MyMessage;

public final class SystemItem implements View.OnClickListener,
		ViewFactory {

	private Context context;

	private View layout;

	private TextView title;

	private TextView time;

	private TextView content;

	private MyMessage message;

	@Override
	public final View createView(Context context) {

		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.list_mymessage_item_layout, null);

		this.layout = view.findViewById(R.id.system_layout);
		layout.setVisibility(android.view.View.VISIBLE);
		this.title = (TextView) layout.findViewById(R.id.mymessage_system_title);// 标题
		this.time = (TextView) layout.findViewById(R.id.mymessage_system_time);// 时间
		this.content = (TextView) layout
				.findViewById(R.id.mymessage_system_content);// 内容

		return view;
	}

	@Override
	public final void bindView(Context context, Object item, View view) {

		this.message = (MyMessage) item;

		// A null or empty title falls back to the generic system-message string resource.
		if (message.title == null || "".equals(message.title)) {
			this.title.setText(R.string.title_mymessage_system);
		} else {
			this.title.setText(message.title);
		}
		this.time.setText(DateUtils.formatTime(message.time));
		this.content.setText(message.content);

		view.setOnClickListener(this);
	}

	@Override
	public final void recycleView(View view) {

		view.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {

		// The time is formatted with the same helper as the row, so the detail screen receives
		// display text rather than the raw value.
		MyMessageSystemDetailActivity
				.start(context, message.uid,
						DateUtils.formatTime(message.time),
						message.avatar, message.content);
	}

}
