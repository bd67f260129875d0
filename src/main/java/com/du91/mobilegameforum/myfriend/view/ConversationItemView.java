/*
 * Draws one chat message. createView inflates a row holding both a received layout and a sent
 * layout and keeps references to their parts. bindView then shows one layout and hides the other,
 * depending on whether the author is the logged-in account. The holder's fields are filled only by
 * createView, so it must run before bindView or recycleView.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.myfriend.model.ChatMessage;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;

/**
 * One instance serves one inflated row, because the fields below point into that row's views.
 */
public final class ConversationItemView implements ViewFactory {
    private ViewGroup receivedLayout;
    private ViewGroup sentLayout;
    private SmartImageView senderAvatar;
    private SmartImageView myAvatar;
    private TextView receivedMessage;
    private TextView sentMessage;
    private TextView messageTime;

    @Override
    public View createView(final Context context) {
        // Inflated without a parent, so the row's own layout parameters are left for the list to
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_conversation_item_layout, null);
        receivedLayout = (ViewGroup) view.findViewById(R.id.received_message_layout);
        sentLayout = (ViewGroup) view.findViewById(R.id.sent_message_layout);

        senderAvatar = (SmartImageView) view.findViewById(R.id.sender_avatar);
        myAvatar = (SmartImageView) view.findViewById(R.id.my_avatar);
        receivedMessage = (TextView) view.findViewById(R.id.received_message);
        sentMessage = (TextView) view.findViewById(R.id.sent_message);
        messageTime = (TextView) view.findViewById(R.id.message_time);
        return view;
    }

    @Override
    public void bindView(Context context, final Object data, final View convertView) {
        ChatMessage model = (ChatMessage) data;
        // The timestamp is shown in both branches, so it sits outside the author check.
        messageTime.setText(DateUtils.formatTime(model.timestamp));

        // Messages whose author id equals the current account's uid go on the sent side. All
        // others go on the received side.
        if (model.authorId == AccountManager.instance().getUid()) {
            receivedLayout.setVisibility(View.GONE);
            sentLayout.setVisibility(View.VISIBLE);

            // Both branches load the avatar with default_avatar as placeholder and error image,
            // and open the author's profile on tap.
            myAvatar.loadImage(model.authorName, R.drawable.default_avatar, R.drawable.default_avatar, null);
            SmileyManager.getInstance(context);
            // Smiley codes in the text are turned into spans before display.
            sentMessage.setText(SmileyManager.toSpannable(context, model.text));
            myAvatar.setOnClickListener(new ConversationAvatarClickListener(context, model.authorId));
        } else {
            receivedLayout.setVisibility(View.VISIBLE);
            sentLayout.setVisibility(View.GONE);

            senderAvatar.loadImage(model.authorName, R.drawable.default_avatar, R.drawable.default_avatar, null);
            SmileyManager.getInstance(context);
            receivedMessage.setText(SmileyManager.toSpannable(context, model.text));
            senderAvatar.setOnClickListener(new ConversationAvatarClickListener(context, model.authorId));
        }
    }

    /**
     * Both avatars go back to the default image so a reused row does not flash an old picture.
     * Only the sender avatar's listener is cleared here; the other is replaced the next time a
     * sent message is bound.
     */
    @Override
    public void recycleView(final View convertView) {
        myAvatar.setImageResource(R.drawable.default_avatar);
        senderAvatar.setImageResource(R.drawable.default_avatar);
        senderAvatar.setOnClickListener(null);
    }
}
