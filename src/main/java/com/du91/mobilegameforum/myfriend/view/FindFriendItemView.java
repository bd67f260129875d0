/*
 * Draws one search result row: avatar, name, an optional signature line and an add-friend button.
 * createView stores references to the row's parts, and bindView fills them from a Friend. bindView
 * attaches an AddFriendClickListener to the button and a UserInfoClickListener to the whole row,
 * both for the friend's uid. recycleView removes both listeners.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfriend.model.Friend;

public final class FindFriendItemView implements ViewFactory {
    private SmartImageView avatar;
    private TextView nickname;
    private TextView signature;

    /**
     * Kept as a plain View because it only needs a click listener.
     */
    private View addFriendButton;

    @Override
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_find_friend_item_layout, null);
        avatar = (SmartImageView) view.findViewById(R.id.friend_avatar);
        nickname = (TextView) view.findViewById(R.id.friend_nickname);
        signature = (TextView) view.findViewById(R.id.friend_signature);

        addFriendButton = view.findViewById(R.id.add_friend);
        return view;
    }

    @Override
    public void bindView(Context context, final Object data, final View convertView) {
        Friend model = (Friend) data;
        // Unlike the friend list row, no default placeholder image is given here.
        avatar.setImageUrl(model.avatar);
        nickname.setText(model.username);
        // The signature prefers note and falls back to recentNote, and is hidden when both are
        // empty. For example, with note "" and recentNote "hi", the row shows "hi".
        if (TextUtils.isEmpty(model.recentNote) && TextUtils.isEmpty(model.note)) {
            signature.setVisibility(View.GONE);
        } else {
            signature.setVisibility(View.VISIBLE);
            signature.setText(TextUtils.isEmpty(model.note) ? model.recentNote : model.note);
        }

        // New listeners are made on every bind so each one holds the uid of the friend now shown,
        // not the one shown before reuse.
        addFriendButton.setOnClickListener(new AddFriendClickListener(context, model.uid));
        convertView.setOnClickListener(new UserInfoClickListener(context, model.uid));
    }

    @Override
    public void recycleView(final View convertView) {
        addFriendButton.setOnClickListener(null);
        convertView.setOnClickListener(null);
    }
}
