/*
 * Builds and fills post rows. createView stores the context, inflates the layout and caches its
 * child views. bindView fills them from a DynamicItem, shows the images strip only under certain
 * conditions, and sets a click listener that opens the thread. recycleView removes the listener
 * and clears the images. Because bindView writes to cached fields, a holder must bind only the
 * view it created.
 */
package com.du91.mobilegameforum.mydynamic.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.ImageItemListener;
import com.du91.mobilegameforum.view.ThreeImagesView;

public final class ThreadItemHolder implements ViewFactory<DynamicItem> {

    private SmartImageView avatar;
    private TextView title;
    private TextView content;
    private AuthorTextView author;
    private TextView time;
    private TextView likeCount;
    private TextView replyCount;
    private ThreeImagesView images;

    /**
     * Package-private so ThreadImageListener can read it when an image is clicked. It is null
     * until createView runs.
     */
    Context context;

    /**
     * One image listener per holder, reused across binds. It is safe to create before createView
     * because it reads context only at click time.
     */
    private ImageItemListener imageListener = new ThreadImageListener(this);

    @Override
    public final View createView(Context context) {
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_thread_item_layout, null);
        avatar = (SmartImageView) convertView.findViewById(R.id.iv_avatar);
        title = (TextView) convertView.findViewById(R.id.tv_title);
        content = (TextView) convertView.findViewById(R.id.tv_content);
        author = (AuthorTextView) convertView.findViewById(R.id.tv_author);
        time = (TextView) convertView.findViewById(R.id.tv_time);
        likeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
        replyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);
        images = (ThreeImagesView) convertView.findViewById(R.id.thread_images);

        return convertView;
    }

    @Override
    public final void bindView(Context context, DynamicItem item, View convertView) {
        // Uses the one-argument setImageUrl, so no placeholder or error image is given, unlike the
        // reply row.
        avatar.setImageUrl(item.avatarUrl);
        title.setText(item.title);
        author.setAuthorTextWithBeauty(item.author, item.vip, item.verify,
                R.color.text_secondary_color);
        time.setText(DateUtils.formatTime(item.dateline));
        replyCount.setText(String.valueOf(item.replies));
        likeCount.setText(String.valueOf(item.recommendAdd));

        // A null or empty message hides the content view, and VISIBLE is set again for reused
        // rows.
        if (!TextUtils.isEmpty(item.message)) {
            SmileyManager.getInstance(context);
            content.setText(SmileyManager.toSpannable(context, item.message));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // item.images must be non-null, or size() throws. Images show only when the list has at
        // least one entry and AppSettings.isFlowSwitch() is false.
        if (item.images.size() > 0 && !AppSettings.isFlowSwitch()) {
            images.setVisibility(View.VISIBLE);
            images.setImages(item.images);
            images.setOnImageClickListener(imageListener);
        } else {
            images.setVisibility(View.GONE);
        }

        // A fresh listener captures this item's tid, so each click opens the thread that was bound
        // last.
        convertView.setOnClickListener(new ThreadClickListener(this, context, item.tid));
    }

    @Override
    public final void recycleView(View convertView) {
        convertView.setOnClickListener(null);
        // Clearing the images on recycle keeps the next item bound to this row from briefly
        // showing the old pictures.
        images.clearImages();
    }


}
