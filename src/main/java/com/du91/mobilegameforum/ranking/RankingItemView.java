/*
 * Builds and fills one ranking list row. createView inflates the row layout and keeps its child
 * views in fields. bindView writes an entry's avatar, rank, name and value into those views and
 * attaches a click listener for that entry's user. recycleView puts back the default avatar and
 * removes the listener. Because the child views are held in fields, each instance works only with
 * the row it created.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public final class RankingItemView implements ViewFactory {
    private SmartImageView avatarView;
    private TextView nameView;
    private TextView rankView;
    private TextView numberView;

    @Override
    public final View createView(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ranking_item_layout, null);
        this.avatarView = (SmartImageView) convertView.findViewById(R.id.ranking_avatar);
        this.rankView = (TextView) convertView.findViewById(R.id.rank);
        this.nameView = (TextView) convertView.findViewById(R.id.ranking_name);
        this.numberView = (TextView) convertView.findViewById(R.id.ranking_number);
        return convertView;
    }

    @Override
    public final void bindView(Context context, Object data, View view) {
        RankingEntry entry = (RankingEntry) data;
        this.avatarView.setImageUrl(entry.avatarUrl);
        this.rankView.setText(String.valueOf(entry.rank));
        this.nameView.setText(entry.nickname);
        this.numberView.setText(String.valueOf(entry.value));
        // Each bind attaches a new listener carrying this entry's uid, so a reused row opens the
        // profile of its current user.
        view.setOnClickListener(new RankingItemClickListener(this, context, entry.uid));
    }

    @Override
    public final void recycleView(View view) {
        this.avatarView.setImageResource(R.drawable.default_avatar);
        view.setOnClickListener(null);
    }
}
