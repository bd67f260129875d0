/*
 * Builds and fills reply rows. createView inflates the layout and caches its child views in
 * fields. bindView fills those cached views from a DynamicItem and sets a click listener, and
 * recycleView removes that listener. Because bindView writes to the cached fields and not to
 * convertView's children, each holder must only bind the view its own createView returned.
 */
package com.du91.mobilegameforum.mydynamic.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.AuthorTextView;

public final class ReplyItemHolder implements ViewFactory<DynamicItem> {

    private SmartImageView avatar;
    private AuthorTextView authorNickname;
    private TextView replyTime;
    private TextView replyContent;

    private TextView subject;
    private TextView content;
    private TextView forumName;
    private TextView likeCount;
    private TextView replyCount;

    @Override
    public final View createView(Context context) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied until the list adds the view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reply_item_layout, null);
        avatar = (SmartImageView) convertView.findViewById(R.id.author_avatar);
        authorNickname = (AuthorTextView) convertView.findViewById(R.id.author_nickname);
        replyTime = (TextView) convertView.findViewById(R.id.reply_time);
        replyContent = (TextView) convertView.findViewById(R.id.reply_content);

        subject = (TextView) convertView.findViewById(R.id.thread_subject);
        content = (TextView) convertView.findViewById(R.id.thread_content);
        forumName = (TextView) convertView.findViewById(R.id.forum_name);
        likeCount = (TextView) convertView.findViewById(R.id.like_count);
        replyCount = (TextView) convertView.findViewById(R.id.reply_count);

        return convertView;
    }

    @Override
    public final void bindView(Context context, DynamicItem item, View convertView) {
        avatar.setImageUrl(item.avatarUrl, R.drawable.default_avatar, R.drawable.default_avatar, null);
        authorNickname.setAuthorTextWithBeauty(item.author, item.vip, item.verify,
                R.color.text_secondary_color);

        replyTime.setText(DateUtils.formatTime(item.dateline));
        // getInstance is called before the static toSpannable, and its return value is not used.
        SmileyManager.getInstance(context);
        replyContent.setText(SmileyManager.toSpannable(context, item.message));
        subject.setText(item.title);
        // A null or empty description hides the block. The else branch sets VISIBLE again because
        // a reused row may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(item.description)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            SmileyManager.getInstance(context);
            content.setText(SmileyManager.toSpannable(context, item.description));
        }


        // String.valueOf is needed because TextView.setText(int) would treat the count as a string
        // resource id.
        replyCount.setText(String.valueOf(item.replies));
        likeCount.setText(String.valueOf(item.recommendAdd));

        // An empty forum name is written as "" so a reused row does not keep the previous item's
        // forum.
        if (!StringUtils.isEmpty(item.forumName)) {
            forumName.setText(item.forumName);
        } else {
            forumName.setText("");
        }

        // A new listener is made on each bind, so each click uses the item bound most recently.
        convertView.setOnClickListener(new ReplyItemClickListener(this, context, item));
    }

    @Override
    public final void recycleView(View convertView) {
        // Removing the listener drops its reference to the old item and context when the row is
        // recycled.
        convertView.setOnClickListener(null);
    }
}
