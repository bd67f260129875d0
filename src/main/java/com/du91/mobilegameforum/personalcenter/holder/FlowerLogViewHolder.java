/*
 * Builds and fills one visitor row. createView inflates the layout and stores the avatar, nickname
 * and date views in fields. bindView fills those fields from a VisitorInfo, so it depends on
 * createView having run first on the same instance. recycleView puts the avatar back to the
 * default picture.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.personalcenter.model.VisitorInfo;

public final class FlowerLogViewHolder implements ViewFactory {
    private SmartImageView avatarView;
    private TextView nicknameView;
    private TextView dateView;

    @Override
    public final View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flower_log_layout, null);
        avatarView = (SmartImageView) view.findViewById(R.id.avatar);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        dateView = (TextView) view.findViewById(R.id.datetime);
        return view;
    }

    @Override
    public final void bindView(Context context, Object holder, View view) {
        VisitorInfo visitorInfo = (VisitorInfo) holder;
        // The default avatar is passed for both drawable arguments, so that picture is used
        // whatever drawable role each one plays.
        avatarView.loadImage(visitorInfo.avatarUrl, R.drawable.default_avatar, R.drawable.default_avatar, null);
        nicknameView.setText(visitorInfo.nickname);
        dateView.setText(DateUtils.formatDate(visitorInfo.dateline));
    }

    @Override
    public final void recycleView(View view) {
        // The image is reset so a reused row does not show the previous visitor's picture while
        // the new one loads.
        avatarView.setImageResource(R.drawable.default_avatar);
    }
}
