/*
 * Shows one full-width banner image for a FeedItem and opens that item through ActionRouter when
 * the row is tapped. The constructor fixes the image size, and createItemView inflates the view
 * and applies that size. bindItemView then stores the item that the click handler reads and
 * registers the listener, so no click is handled before a bind.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.home.action.ActionRouter;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public final class BannerHeadHolder implements View.OnClickListener, ItemViewBinder {
    protected SmartImageView headImage;
    private Context context;
    private int imageRes;
    private FeedItem bannerInfo;
    private ViewGroup.LayoutParams layoutParams = null;

    /**
     * Width is the screen width at construction time and height is the caller's value. Every view
     * this holder creates shares this one params object.
     */
    public BannerHeadHolder(Context context, int imageRes, int height) {
        this.context = context;
        this.imageRes = imageRes;
        int width = ScreenUtils.getScreenWidth(context);
        this.layoutParams = new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public final View createItemView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.include_head_item_layout, null);
        this.headImage = ((SmartImageView) v.findViewById(R.id.head_item_layout_imageview));
        this.headImage.setLayoutParams(this.layoutParams);
        return v;
    }

    @Override
    public final void bindItemView(Object item, View convertView) {
        this.bannerInfo = (FeedItem) item;
        if (this.bannerInfo != null) {
            this.headImage.setImageUrlWithFallback(this.bannerInfo.image, this.imageRes);
        } else {
            this.headImage.setImageResource(this.imageRes);
        }

        convertView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Passes whatever item the latest bind stored, which may be null.
        ActionRouter.openItem(context, bannerInfo);
    }
}
