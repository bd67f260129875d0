/*
 * Builds and fills one reply row: the reply's author, time and text, plus a summary of the thread
 * it belongs to. createView inflates the layout and keeps every child view in fields. bindView
 * fills those fields from a DynamicItem, so createView must run first on the same instance.
 * bindView also attaches a ReplyClickListener that opens the reply's post, and recycleView
 * detaches it.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.AuthorTextView;

public final class ReplyItemViewHolder implements ViewFactory {
    private SmartImageView avatarView;
    private TextView replyTimeView;
    private TextView replyContentView;
    private TextView threadTitleView;
    private TextView threadContentView;
    private TextView forumNameView;
    private TextView likeCountView;
    private TextView replyCountView;

    /**
     * This view renders the author name with the vip and verify marks through
     * setAuthorTextWithBeauty.
     */
    private AuthorTextView authorView;

    @Override
    public final View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_reply_item_layout, null);
        avatarView = (SmartImageView) view.findViewById(R.id.author_avatar);
        authorView = (AuthorTextView) view.findViewById(R.id.author_nickname);
        replyTimeView = (TextView) view.findViewById(R.id.reply_time);
        replyContentView = (TextView) view.findViewById(R.id.reply_content);
        threadTitleView = (TextView) view.findViewById(R.id.thread_subject);
        threadContentView = (TextView) view.findViewById(R.id.thread_content);
        forumNameView = (TextView) view.findViewById(R.id.forum_name);
        likeCountView = (TextView) view.findViewById(R.id.like_count);
        replyCountView = (TextView) view.findViewById(R.id.reply_count);
        return view;
    }

    @Override
    public final void bindView(Context context, Object holder, View view) {
        DynamicItem thread = (DynamicItem) holder;

        avatarView.setImageUrl(thread.avatarUrl);

        authorView.setAuthorTextWithBeauty(thread.author, thread.vip, thread.verify,
                R.color.text_secondary_color);
        replyTimeView.setText(DateUtils.formatDate(thread.dateline));
        // The reply text and the thread description both pass through SmileyManager, so smiley
        // codes show as images instead of raw text.
        replyContentView.setText(SmileyManager.getInstance(context).toSpannable(context, thread.message));
        threadTitleView.setText(thread.title);
        // An empty or null description hides the line entirely instead of leaving a blank gap.
        // Visibility is set in both branches because a reused view may carry the opposite state
        // from its last bind.
        if (TextUtils.isEmpty(thread.description)) {
            threadContentView.setVisibility(View.GONE);
        } else {
            threadContentView.setVisibility(View.VISIBLE);
            threadContentView.setText(SmileyManager.getInstance(context).toSpannable(context, thread.description));
        }
        replyCountView.setText(String.valueOf(thread.replies));
        likeCountView.setText(String.valueOf(thread.recommendAdd));
        forumNameView.setText(thread.forumName);

        // A new listener is made on every bind so that it captures this row's thread. A reused
        // view therefore never opens the previous item.
        view.setOnClickListener(new ReplyClickListener(this, context, thread));
    }

    @Override
    public final void recycleView(View view) {
        // Dropping the listener lets a recycled view release the last thread and context it held.
        view.setOnClickListener(null);
    }
}
