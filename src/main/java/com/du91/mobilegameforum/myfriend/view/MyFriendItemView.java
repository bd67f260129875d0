/*
 * Draws one row of the friend list and doubles as the Loader that FriendListAdapter hands its
 * callback to. bindView fills avatar, name and signature. It then attaches a
 * ConversationClickListener for taps and a FriendLongClickListener that calls back through this
 * object's listener field. setCallback may run before or after bindView, since the long-click
 * listener looks the field up only when pressed.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.Loader;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfriend.model.Friend;

public final class MyFriendItemView implements Loader<Friend>, ViewFactory {
    private SmartImageView avatar;
    private TextView nickname;
    private TextView signature;


    /**
     * Package-private so that FriendLongClickListener can read it. It stays null until setCallback
     * is called.
     */
    ValueCallback2<Friend> listener;

    @Override
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_myfriend_item_layout, null);
        avatar = (SmartImageView) view.findViewById(R.id.friend_avatar);
        nickname = (TextView) view.findViewById(R.id.friend_nickname);
        signature = (TextView) view.findViewById(R.id.friend_signature);
        return view;
    }

    @Override
    public void bindView(Context context, final Object data, final View convertView) {
        Friend model = (Friend) data;
        // default_avatar is used both while loading and on failure.
        avatar.loadImage(model.avatar, R.drawable.default_avatar, R.drawable.default_avatar, null);
        nickname.setText(model.username);
        // The signature uses note first and recentNote if note is empty, and is hidden when both
        // are empty.
        if (TextUtils.isEmpty(model.recentNote) && TextUtils.isEmpty(model.note)) {
            signature.setVisibility(View.GONE);
        } else {
            signature.setVisibility(View.VISIBLE);
            signature.setText(TextUtils.isEmpty(model.note) ? model.recentNote : model.note);
        }

        convertView.setOnClickListener(new ConversationClickListener(context, model));
        // Passing this rather than the current listener lets a callback set after binding still
        // take effect.
        convertView.setOnLongClickListener(new FriendLongClickListener(this, model));
    }

    @Override
    public void recycleView(final View convertView) {
        avatar.setImageResource(R.drawable.default_avatar);
        convertView.setOnClickListener(null);
        convertView.setOnLongClickListener(null);
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // do nothing
    }

    @Override
    public void setCallback(final ValueCallback2<Friend> listener) {
        this.listener = listener;
    }
}
