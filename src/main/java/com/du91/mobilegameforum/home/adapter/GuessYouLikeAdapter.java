package com.du91.mobilegameforum.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.listitem.GuessLikeHolder;
import com.du91.mobilegameforum.home.listitem.HomeContentHolder;
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.home.parser.DownloadListParser;
import com.du91.mobilegameforum.home.request.GameListRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeAdapter extends LoadAdapter {

    public GuessYouLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory createViewHolder() {
        return new GuessLikeHolder();
    }

    @Override
    public final Requester createRequest(int pageIndex) {
        return GameListRequest.create(context, pageIndex);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List parseData(Object result) {
        DownloadListParser response = (DownloadListParser) result;

        // Only the first entry of page 1 is flagged top. The flag is set before filtering, so if
        // that entry's size is not positive, no kept row carries it.
        if (getPageIndex() == 1 && response.downloads.size() > 0) {
            response.downloads.get(0).top = true;
        }
        List<GameEntry> list = new ArrayList<GameEntry>();
        // keep only entries with a positive size
        for (GameEntry entry : response.downloads) {
            // Entries whose size is zero or negative are dropped, so a page can return fewer rows
            // than the server sent, or none.
            if (entry.appSize > 0) {
                list.add(entry);
            }
        }
        return list;
    }

    @Override
    public final boolean hasMore(Object result) {
        return ((DownloadListParser) result).downloads.size() >= 30 && getPageIndex() != 20;
    }

    // The home tab inserts one ad (a Topic) among the games; it is drawn by HomeContentHolder.
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItem(position) instanceof Topic ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (!(getItem(position) instanceof Topic)) {
            return super.getView(position, convertView, parent);
        }
        HomeContentHolder holder;
        View view;
        if (convertView == null) {
            holder = new HomeContentHolder();
            view = holder.createView(context);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HomeContentHolder) convertView.getTag();
            holder.recycleView(view);
        }
        holder.bindView(context, getItem(position), view);
        return view;
    }
}
