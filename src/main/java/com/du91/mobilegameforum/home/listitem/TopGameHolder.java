/*
 * Fills one top-game list row from a GameEntry: rank, name, icon, expectation count, an optional
 * size, and a button that either downloads the game or opens its forum page. createView caches the
 * child views and must run before bindView. The row itself always opens the forum page through a
 * ForumInfoClickListener, and recycleView removes that row listener until the next bind.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.util.NumberFormatter;

public final class TopGameHolder implements ViewFactory {
    private SmartImageView icon;
    private TextView number;
    private TextView name;
    private TextView expectationCount;
    private View vSlash;
    private TextView appSize;
    private Button download;

    @Override
    public final View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_top_game_layout, null);
        this.icon = ((SmartImageView) v.findViewById(R.id.icon));
        this.number = ((TextView) v.findViewById(R.id.number));
        this.name = ((TextView) v.findViewById(R.id.name));
        this.expectationCount = ((TextView) v.findViewById(R.id.expectation_count));
        this.vSlash = v.findViewById(R.id.vslash);
        this.appSize = ((TextView) v.findViewById(R.id.app_size));
        this.download = ((Button) v.findViewById(R.id.download));
        return v;
    }

    @Override
    public final void bindView(Context context, Object item, View convertView) {
        GameEntry info = (GameEntry) item;
        // Counts and rank are shown as plain decimal text via String.valueOf, with no formatting
        // or units.
        this.expectationCount.setText(String.valueOf(info.expectationCount));
        this.number.setText(String.valueOf(info.rank));
        this.name.setText(info.name);
        this.icon.setImageUrl(info.iconUrl);
        // The slash and the size text share one condition: appSize 0 hides both, while appSize
        // 2048 shows the slash and the formatted size.
        this.vSlash.setVisibility((info.appSize > 0) ? View.VISIBLE : View.GONE);
        if (info.appSize > 0) {
            this.appSize.setVisibility(View.VISIBLE);
            this.appSize.setText(NumberFormatter.formatBytes(info.appSize));
        } else {
            this.appSize.setVisibility(View.GONE);
        }
        // If there is a download URL, the button downloads it. Otherwise it opens the
        // forum page. The listener is replaced on each bind, so the button never keeps an earlier
        // entry's action.
        if (!StringUtils.isEmpty(info.downloadUrl)) {
            this.download.setText(R.string.forum_download);
            this.download.setOnClickListener(new DownloadClickListener(context, info.downloadUrl));
        } else {
            this.download.setText(R.string.search_detail);
            this.download.setOnClickListener(new ForumInfoClickListener(context, info.fid, info.kuid, info.kaid));
        }
        // The row click ignores downloadUrl; fid, kuid and kaid are passed as the forum, section
        // and tab ids.
        convertView.setOnClickListener(new ForumInfoClickListener(context, info.fid, info.kuid, info.kaid));
    }

    @Override
    public final void recycleView(View convertView) {
        // Only the row listener is cleared here; the button keeps its listener until bindView
        // replaces it.
        convertView.setOnClickListener(null);
    }

}
