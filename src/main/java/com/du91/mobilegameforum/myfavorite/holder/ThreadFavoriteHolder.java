/*
 * Builds and fills one row of the thread favorites list: avatar, title, author, date, two counts,
 * optional text with smileys and an optional image strip. createView inflates the layout and
 * caches its child views, so it must run before bindView on the same instance. bindView also
 * stores the Context in a field, which ThreadImageClickListener reads when an image is tapped, so
 * image taps rely on a prior bind. Tap, long-press and image listeners all reach back through this
 * holder. recycleView detaches the first two and clears the images.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.Loader;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.ImageItemListener;
import com.du91.mobilegameforum.view.ThreeImagesView;

public final class ThreadFavoriteHolder implements Loader<FavoriteItem>,
        ViewFactory {
    private TextView title;

    private TextView time;

    private AuthorTextView author;

    private SmartImageView avatar;

    private TextView content;
    private TextView likeCount;
    private TextView replyCount;

    private ThreeImagesView images;
    private ImageView likeIcon;

    /**
     * Package-visible and replaced on every bind; null until the first bindView.
     */
    Context context;

    /**
     * Read by ThreadFavoriteLongClickListener when a long press happens rather than when the row
     * is bound.
     */
    ValueCallback2<FavoriteItem> listener;

    /**
     * One image listener per holder, reused across binds; it looks up the context through the
     * holder instead of capturing it.
     */
    private ImageItemListener imageListener = new ThreadImageClickListener(this);

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_my_thread_item_layout, null);
        avatar = (SmartImageView) view.findViewById(R.id.iv_avatar);
        title = (TextView) view.findViewById(R.id.tv_title);
        content = (TextView) view.findViewById(R.id.tv_content);
        author = (AuthorTextView) view.findViewById(R.id.tv_author);
        time = (TextView) view.findViewById(R.id.tv_time);
        likeCount = (TextView) view.findViewById(R.id.tv_like_count);
        replyCount = (TextView) view.findViewById(R.id.tv_reply_count);
        images = (ThreeImagesView) view.findViewById(R.id.thread_images);
        likeIcon = (ImageView) view.findViewById(R.id.iv_dolike);
        // Set once at creation, since bindView never changes this icon.
        likeIcon.setImageResource(R.drawable.icon_view);
        return view;
    }

    @Override
    public void bindView(Context context, Object object, View view) {
        FavoriteItem item = (FavoriteItem) object;
        this.context = context;
        avatar.setImageUrl(item.avatarUrl, R.drawable.default_avatar,
                R.drawable.default_avatar, null);

        title.setText(item.title);
        author.setAuthorTextWithBeauty(item.author, item.vip, item.verify, R.color.text_secondary_color);
        time.setText(DateUtils.formatDate(item.dateline));
        replyCount.setText(String.valueOf(item.views));

        likeCount.setText(String.valueOf(item.recommendCount));

        // TextUtils.isEmpty counts both null and "" as empty, so the text line is hidden when desc
        // is missing.
        if (!TextUtils.isEmpty(item.desc)) {
            content.setText(SmileyManager.getInstance(context).toSpannable(context,item.desc));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        // The strip shows only when the item has images and AppSettings.isFlowSwitch() returns
        // false; in every other case it is hidden.
        if (item.images.size() > 0 && !AppSettings.isFlowSwitch()) {
            images.setVisibility(View.VISIBLE);
            images.setImages(item.images);
            images.setOnImageClickListener(imageListener);
        } else {
            images.setVisibility(View.GONE);

        }


        // Only the id is captured here, while the long-press listener keeps the whole item for the
        // callback.
        view.setOnClickListener(new ThreadFavoriteClickListener(this, context,
                item.id));
        view.setOnLongClickListener(new ThreadFavoriteLongClickListener(this,
                item));
    }

    @Override
    public void setCallback(ValueCallback2<FavoriteItem> listener) {
        this.listener = listener;
    }

    @Override
    public void setLoading(boolean b) {
    }

    @Override
    public void recycleView(View view) {
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        // Unlike the forum holder, this row also empties its image strip when recycled.
        images.clearImages();
    }
}
