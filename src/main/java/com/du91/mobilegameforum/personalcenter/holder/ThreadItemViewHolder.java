/*
 * Builds and fills one row of a user's own thread list: avatar, title, author, time, counters,
 * optional text and up to three images. createView inflates the layout, records the context and
 * keeps every child view in fields. bindView fills those fields from a DynamicItem, so it needs
 * createView to have run on the same instance. Taps on the row open the thread through
 * ThreadClickListener. Taps on an image go through the single ThreadImageClickListener, which
 * reads this holder's context. recycleView undoes what bindView attached.
 */
package com.du91.mobilegameforum.personalcenter.holder;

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

public final class ThreadItemViewHolder implements ViewFactory {

    /**
     * This field is package-private so that ThreadImageClickListener can read it. It stays null
     * until createView runs.
     */
    Context context;

    private SmartImageView avatarView;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private TextView replyCountView;
    private TextView likeCountView;

    private ThreeImagesView imagesView;

    /**
     * One listener is shared by all binds, since it carries no per-row state; the tapped position
     * and image list come with each callback.
     */
    private ImageItemListener imageListener = new ThreadImageClickListener(this);

    private AuthorTextView authorView;

    @Override
    public final View createView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_thread_item_layout, null);
        avatarView = (SmartImageView) view.findViewById(R.id.iv_avatar);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        authorView = (AuthorTextView) view.findViewById(R.id.tv_author);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        likeCountView = (TextView) view.findViewById(R.id.tv_like_count);
        replyCountView = (TextView) view.findViewById(R.id.tv_reply_count);
        imagesView = (ThreeImagesView) view.findViewById(R.id.thread_images);
        return view;
    }

    @Override
    public final void bindView(Context context, Object holder, View view) {
        DynamicItem thread = (DynamicItem) holder;

        avatarView.setImageUrl(thread.avatarUrl);

        titleView.setText(thread.title);
        authorView.setAuthorTextWithBeauty(thread.author, thread.vip, thread.verify,
                R.color.text_secondary_color);
        timeView.setText(DateUtils.formatDate(thread.dateline));
        replyCountView.setText(String.valueOf(thread.replies));
        likeCountView.setText(String.valueOf(thread.recommendAdd));
        // An empty or null message hides the text line. Both branches set visibility because a
        // reused view may still carry the other state.
        if (!TextUtils.isEmpty(thread.message)) {
            contentView.setText(SmileyManager.getInstance(context).toSpannable(context, thread.message));
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // Images are shown only when the thread has at least one and AppSettings.isFlowSwitch() is
        // false; otherwise the strip is hidden even if images exist.
        if (thread.images.size() > 0 && !AppSettings.isFlowSwitch()) {
            imagesView.setVisibility(View.VISIBLE);
            imagesView.setImages(thread.images);
            imagesView.setOnImageClickListener(imageListener);
        } else {
            imagesView.setVisibility(View.GONE);
        }

        // A new click listener is made each bind so that it carries this row's tid.
        view.setOnClickListener(new ThreadClickListener(this, context, thread.tid));
    }

    @Override
    public final void recycleView(View view) {
        view.setOnClickListener(null);
        // The images are cleared so a reused row cannot briefly show the previous thread's
        // pictures.
        imagesView.clearImages();
    }
}
