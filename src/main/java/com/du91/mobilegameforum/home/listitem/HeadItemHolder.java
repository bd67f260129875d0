/*
 * Shows one full-width carousel image for a Carousel entry and, when tapped, opens a destination
 * chosen by its openType. The constructor fixes the image size, and createItemView inflates the
 * view and applies it. bindItemView stores the entry and registers this holder as the click
 * listener, so a click always acts on the most recently bound entry.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.content.ContentH5DetailActivity;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.home.model.Carousel;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public final class HeadItemHolder implements View.OnClickListener, ItemViewBinder {
    protected SmartImageView headImage;
    private Context context;
    private int imageRes;
    private Carousel headInfo;
    private ViewGroup.LayoutParams layoutParams = null;

    /**
     * Width comes from the screen width at construction and height from the caller. The same
     * params object is applied to every view this holder creates.
     */
    public HeadItemHolder(Context context, int imageRes, int height) {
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
        this.headInfo = (Carousel) item;
        // A null entry still gets the fallback image and a listener, but its clicks do nothing
        // because onClick returns early.
        if (this.headInfo != null) {
            this.headImage.setImageUrlWithFallback(this.headInfo.imgUrl, this.imageRes);
        } else {
            this.headImage.setImageResource(this.imageRes);
        }

        convertView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Without openExt there is no id, url or title to open, so the click is ignored. openType
        // values other than 1 to 4 also fall through the switch with no action.
        if (this.headInfo == null || this.headInfo.openExt == null) {
            return;
        }
        switch (headInfo.openType) {
            case 1:  //启动内嵌h5页面
                ContentH5DetailActivity.launch(context, StringUtils.normalize(headInfo.openExt.url));
                break;
            case 2: //第三方链接
                {
                    // An empty normalized URL opens nothing. If startActivity throws, for example
                    // when no activity handles the URI, the exception is only printed and the
                    // click has no visible effect.
                    String url = StringUtils.normalize(headInfo.openExt.url);
                    if (!StringUtils.isEmpty(url)) {
                        try {
                            Uri uri = Uri.parse(url);
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            case 3:  //启动帖子详情页面
                ForumDetailActivity.startThread(context, headInfo.openExt.id);
                break;
            case 4:  //启动网页
                WebViewActivity.openPageWithLogin(context, StringUtils.normalize(headInfo.openExt.title), StringUtils.normalize(headInfo.openExt.url), "1", false);
                break;
        }
    }
}
