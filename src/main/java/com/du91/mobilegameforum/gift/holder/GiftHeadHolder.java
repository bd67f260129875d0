/*
 * Builds and binds one header banner. createItemView inflates the layout and sizes the image to
 * the screen width by the requested height. bindItemView loads the FeedItem's image or falls back
 * to the placeholder, and a tap passes the bound item to ActionRouter. createItemView has to run
 * before bindItemView, because the image view is looked up there.
 */
package com.du91.mobilegameforum.gift.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.home.action.ActionRouter;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

public final class GiftHeadHolder implements View.OnClickListener, ItemViewBinder {
	private Context context;
	private int imageRes;
    private ViewGroup.LayoutParams layoutParams = null;

    protected SmartImageView icon;

    private FeedItem item;

	public GiftHeadHolder(Context context, int imageRes, int height) {
		this.context = context;
		this.imageRes = imageRes;

        // The size is computed once per holder, and every view it creates gets this same params
        // object with the screen width at construction time.
        int screenWidth = ScreenUtils.getScreenWidth(context);
		layoutParams = new ViewGroup.LayoutParams(screenWidth, height);
	}

	@Override
	public View createItemView(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.include_head_item_layout, null);
        icon = (SmartImageView) view.findViewById(R.id.head_item_layout_imageview);
		icon.setLayoutParams(layoutParams);

		return view;
	}

	@Override
	public void bindItemView(Object object, View view) {
		// With no item, the placeholder drawable imageRes is shown; it also
		// serves as both placeholders for the URL load.
		item = (FeedItem) object;

        if (item != null) { // 当图片没有载入读取进度图
			icon.setImageUrl(item.image, imageRes, imageRes,null);
		} else {
			icon.setImageResource(imageRes);
		}

		// The holder itself listens, so a tap opens whichever item was bound last; when that item
		// is null, null is what ActionRouter receives.
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ActionRouter.openItem(this.context, item);
	}
}
