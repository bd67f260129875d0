/*
 * Shows new games in rows of four. Each row view's four slot layouts are cached in a RowHolder,
 * and each filled slot is bound to one NewGameEntry. A tap on a slot or on its download button
 * reaches onClick with the same entry as tag. The entry's link type then chooses between a web
 * page, a forum user's articles, or a view intent on the entry URL.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.home.model.NewGameEntry;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class ViewFlowAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<NewGameEntry> games = new ArrayList<NewGameEntry>();

    public ViewFlowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Fills icon, title, formatted size and type. It tags both the slot and its button with the
     * entry so that onClick can read it back, and it sets the listeners again on each bind.
     */
    private void bindItem(View item, NewGameEntry entry) {
        SmartImageView icon = (SmartImageView) item.findViewById(R.id.newgame_icon);
        TextView title = (TextView) item.findViewById(R.id.newgame_title);
        TextView size = (TextView) item.findViewById(R.id.newgame_size);
        TextView type = (TextView) item.findViewById(R.id.newgame_type);
        Button button = (Button) item.findViewById(R.id.newgame_download);

        icon.setImageUrl(entry.iconUrl);
        title.setText(entry.title);
        size.setText(String.format(context.getString(R.string.newgame_size),
                NumberFormatter.formatBytes(entry.size)));
        type.setText(String.format(context.getString(R.string.newgame_type), entry.type));

        item.setTag(entry);
        button.setTag(entry);

        button.setOnClickListener(this);
        item.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        // The row count is the ceiling of games / 4: nine games give 2 + 1 = 3 rows, eight give 2,
        // and none give 0.
        return games.size() / 4 + (games.size() % 4 > 0 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // A new row looks up its four slots once and caches them in a RowHolder; a recycled
            // row reuses that holder.
            convertView = inflater.inflate(R.layout.adapter_newgame_item_layout, null);
            holder = new RowHolder(this);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.newgame_layout_1);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.newgame_layout_2);
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.newgame_layout_3);
            holder.layout4 = (LinearLayout) convertView.findViewById(R.id.newgame_layout_4);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final int size = games.size();
        // Row p covers games 4p to 4p + 3. For row 2 of nine games only index 8 exists, so the
        // first slot is bound and the other three are hidden.
        int x = position * 4;
        for (int g = 0; g < 4; g++) {
            int index = x + g;
            if (index < size) {
                // g never exceeds 3, so g % 4 equals g and picks the slot directly.
                switch (g % 4) {
                    case 0:
                        // Visibility is set on each bind because a recycled row may have had this
                        // slot hidden.
                        holder.layout1.setVisibility(View.VISIBLE);
                        bindItem(holder.layout1, games.get(index));
                        break;
                    case 1:
                        holder.layout2.setVisibility(View.VISIBLE);
                        bindItem(holder.layout2, games.get(index));
                        break;
                    case 2:
                        holder.layout3.setVisibility(View.VISIBLE);
                        bindItem(holder.layout3, games.get(index));
                        break;
                    case 3:
                        holder.layout4.setVisibility(View.VISIBLE);
                        bindItem(holder.layout4, games.get(index));
                        break;
                }
            } else {
                // hide this slot and every slot after it
                switch (g % 4) {
                    case 0:
                        holder.layout1.setVisibility(View.INVISIBLE);
                    case 1:
                        holder.layout2.setVisibility(View.INVISIBLE);
                    case 2:
                        holder.layout3.setVisibility(View.INVISIBLE);
                    case 3:
                        holder.layout4.setVisibility(View.INVISIBLE);
                        break;
                }
                // Leaves the loop at the first empty slot, since the fall-through has already
                // hidden it and every slot after it. INVISIBLE keeps their space, so a partial row
                // keeps its layout.
                break;
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        NewGameEntry entry = (NewGameEntry) view.getTag();
        // A view with a null tag is ignored.
        if (entry != null) {
            // Link type 4 opens the URL in WebViewActivity with the title, 10 opens the entry's
            // forum user articles, and 6 hands the URL to an ACTION_VIEW intent; other types do
            // nothing.
            switch (entry.linkType) {
                case 4:
                    WebViewActivity.openPageWithLogin(context, entry.title, entry.url, "2", false);
                    break;
                case 10:
                    ForumInfoActivity.startForumUserArticles(context, entry.forumId, entry.userId, entry.articleId);
                    break;
                case 6:
                    String uri = entry.url;
                    // An empty URL shows the download-failure toast. An exception from parsing or
                    // starting the activity is caught, printed and also shows that toast.
                    if (!StringUtils.isEmpty(uri)) {
                        try {
                            Uri downloadUrl = Uri.parse(uri);
                            Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(context, R.string.download_failure);
                        }
                    } else {
                        ToastUtils.show(context, R.string.download_failure);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
