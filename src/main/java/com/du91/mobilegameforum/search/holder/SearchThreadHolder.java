/*
 * Builds and fills one row of the thread search list using the adapter_my_thread_item_layout
 * layout. createView caches the child views, bindView writes a Thread into them and stores the
 * context that the shared ThreadImageListener reads later, and recycleView removes the row
 * listeners and the images. Tapping the row opens the thread through ThreadClickListener; tapping
 * an image opens the image viewer.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.forum.model.Thread;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.ImageItemListener;
import com.du91.mobilegameforum.view.ThreeImagesView;

public final class SearchThreadHolder implements ViewFactory {

	private SmartImageView avatarView;
	private TextView titleText;
	private TextView contentText;
	private AuthorTextView authorText;
	private TextView timeText;
	private TextView likeCountText;
	private TextView replyCountText;
	private ThreeImagesView imagesView;
	private ImageView likeIcon;
	/**
	 * Package-visible so ThreadImageListener can start the image viewer; it is null until the
	 * first bindView, and each bind overwrites it.
	 */
	Context context;
	/**
	 * One listener serves every bind of this holder; it reads the context field at click time
	 * instead of capturing one.
	 */
	private ImageItemListener imageListener = new ThreadImageListener(this);

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_my_thread_item_layout, null);

		avatarView = (SmartImageView) view.findViewById(R.id.iv_avatar);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		authorText = (AuthorTextView) view.findViewById(R.id.tv_author);
		timeText = (TextView) view.findViewById(R.id.tv_time);
		likeCountText = (TextView) view.findViewById(R.id.tv_like_count);
		replyCountText = (TextView) view.findViewById(R.id.tv_reply_count);
		imagesView = (ThreeImagesView) view.findViewById(R.id.thread_images);
		likeIcon = (ImageView) view.findViewById(R.id.iv_dolike);
		// The like icon is swapped for icon_view once at creation, while the count beside it shows
		// recommendAdd.
		likeIcon.setImageResource(R.drawable.icon_view);
		return view;
	}

	@Override
	public void bindView(Context context, Object item, View view) {
		final Thread threadItem = (Thread) item;
		this.context = context;
		avatarView.setImageUrl(threadItem.authorAvatar, R.drawable.default_avatar,
				R.drawable.default_avatar, null);
		titleText.setText(threadItem.subject);
		authorText.setText(threadItem.author);
		timeText.setText(DateUtils.formatTime(threadItem.postTime));

		replyCountText.setText(String.valueOf(threadItem.replyCount));

		likeCountText.setText(String.valueOf(threadItem.recommendAdd));

		// A non-empty description goes through SmileyManager into a spannable before display; an
		// empty one hides the content line.
		if (!TextUtils.isEmpty(threadItem.description)) {
			contentText.setText(SmileyManager.getInstance(context)
					.toSpannable(context, threadItem.description));
			contentText.setVisibility(View.VISIBLE);
		} else {
			contentText.setVisibility(View.GONE);
		}

		// Images show only when the thread has at least one and AppSettings.isFlowSwitch() is
		// false; two images with the switch on leave the strip hidden.
		if (threadItem.images.size() > 0 && !AppSettings.isFlowSwitch()) {
			imagesView.setVisibility(View.VISIBLE);
			imagesView.setImages(threadItem.images);
			imagesView.setOnImageClickListener(imageListener);
		} else {
			imagesView.setVisibility(View.GONE);
		}

		view.setOnClickListener(new ThreadClickListener(this, context, threadItem.threadId));

	}

	/**
	 * Clears the row click and long-click listeners and the image strip so a reused row holds
	 * nothing from its previous thread.
	 */
	@Override
	public void recycleView(View view) {
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		imagesView.clearImages();
	}

}
