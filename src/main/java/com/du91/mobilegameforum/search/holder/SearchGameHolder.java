/*
 * Builds and fills one row of the game search list. createView inflates the row and caches its
 * child views in fields, so each holder serves one row view, and createView must run before
 * bindView or recycleView. bindView writes a ForumInfo into those views and attaches a fresh click
 * listener per area: download, game, gift and forum. recycleView removes those listeners so a
 * reused row keeps none from its previous item.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.search.model.ForumInfo;
import com.du91.mobilegameforum.util.NumberFormatter;

public final class SearchGameHolder implements ViewFactory {

	private SmartImageView iconView;
	private View giftLayout;
	private View forumLayout;
	private View gameLayout;
	private TextView giftNumber;
	private TextView attentionNumber;
	private TextView threadNumber;
	private TextView nameText;
	private TextView sizeText;
	private Button downloadButton;

	@Override
	public View createView(Context context) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied here.
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_search_layout, null);

		iconView = (SmartImageView) view.findViewById(R.id.icon);
		giftLayout = view.findViewById(R.id.search_gift_layout);
		forumLayout = view.findViewById(R.id.search_forum_layout);
		gameLayout = view.findViewById(R.id.search_game_layout);
		giftNumber = (TextView) view.findViewById(R.id.gift_number);
		attentionNumber = (TextView) view.findViewById(R.id.attention_number);
		threadNumber = (TextView) view.findViewById(R.id.thread_number);
		nameText = (TextView) view.findViewById(R.id.name);
		sizeText = (TextView) view.findViewById(R.id.app_size);
		downloadButton = (Button) view.findViewById(R.id.download);

		return view;
	}

	@Override
	public void bindView(Context context, Object item, View view) {
		final ForumInfo forumInfo = (ForumInfo) item;

		iconView.setImageUrl(forumInfo.iconUrl);
		sizeText.setText(NumberFormatter.formatBytes(forumInfo.size));
		nameText.setText(forumInfo.name);

		// 下载按钮
		if (!StringUtils.isEmpty(forumInfo.downloadUrl)) {
			// An empty download URL hides the button and attaches no DownloadClickListener.
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setOnClickListener(new DownloadClickListener(this, context,
					forumInfo));
		} else {
			downloadButton.setVisibility(View.GONE);
		}

		// Only a positive appId makes the game area clickable; otherwise bindView leaves that
		// area's listener as it is, and only recycleView clears it.
		if (forumInfo.appId > 0) {
			gameLayout.setOnClickListener(new ForumInfoClickListener(this, context, forumInfo.forumId,
					forumInfo.appId, forumInfo.tabIndex));
		}

		// 有礼包就显示 否则隐藏
		if (forumInfo.giftCount > 0) {
			// A gift count of 3 shows "3" in a visible, tappable gift area; 0 or a negative count
			// hides the area.
			giftLayout.setVisibility(View.VISIBLE);
			giftLayout.setOnClickListener(new GiftListClickListener(this, context, forumInfo.forumId,
					forumInfo.appId, forumInfo.tabIndex));
			giftNumber.setText(String.valueOf(forumInfo.giftCount));
		} else {
			giftLayout.setVisibility(View.GONE);
		}

		// 论坛统计
		attentionNumber.setText(String.valueOf(forumInfo.attentionCount));
		// Attention count is shown as the raw number, but thread count goes through NumberFormatter.
		threadNumber.setText(NumberFormatter.formatCount(context,
				forumInfo.threadCount));

		// 论坛点击事件
		forumLayout.setOnClickListener(new ForumPageClickListener(this, context, forumInfo.forumId,
				forumInfo.appId, forumInfo.tabIndex));
	}
	/**
	 * Clears all four row listeners, including the game area's, which bindView sets only when
	 * appId is positive.
	 */
	@Override
	public void recycleView(View view) {
		// 取消所有点击回调
		giftLayout.setOnClickListener(null);
		forumLayout.setOnClickListener(null);
		downloadButton.setOnClickListener(null);
		gameLayout.setOnClickListener(null);
	}

}
