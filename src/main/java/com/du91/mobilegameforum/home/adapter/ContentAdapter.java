/*
 * Pages through a topic list whose int type picks both the row holder and the request. Type 0 uses
 * getContentList and a HomeContentHolder built with a byte argument. Types 1 to 3 use the three
 * category requests with the default holder. Each page's ContentListParser entries become Topic
 * rows, and paging continues while a page holds at least 20 entries.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.content.request.ContentListRequest;
import com.du91.mobilegameforum.content.model.ContentEntry;
import com.du91.mobilegameforum.content.parser.ContentListParser;
import com.du91.mobilegameforum.home.listitem.HomeContentHolder;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

public final class ContentAdapter extends LoadAdapter {
    /**
     * Fixed at construction and read by both createViewHolder and createRequest, so a new type
     * value must be handled in both switches.
     */
    private int type = 0;

    public ContentAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public final ViewFactory<Topic> createViewHolder() {
        ViewFactory<Topic> viewFactory;
        switch (type) {
            case 0:
                viewFactory = new HomeContentHolder((byte) 0);
                break;
            default:
                viewFactory = new HomeContentHolder();
                break;
        }
        return viewFactory;
    }

    @Override
    public final Requester createRequest(int pageIndex) {
        ContentListRequest request = null;
        // A type outside 0 to 3 matches no case, and null is returned.
        switch (type) {
            case 0:
                request = ContentListRequest.getContentList(context, pageIndex);
                break;
            case 1:
                request = ContentListRequest.getListCate9(context, pageIndex);
                break;
            case 2:
                request = ContentListRequest.getListCate10(context, pageIndex);
                break;
            case 3:
                request = ContentListRequest.getListCate11(context, pageIndex);
                break;
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List parseData(Object result) {
        ContentListParser response = (ContentListParser) result;
        List<Topic> topics = new ArrayList<Topic>();
        // A null result gives an empty list instead of an exception.
        if (response != null) {
            List<ContentEntry> entries = response.contentItems;
            for (int i = 0; i < entries.size(); i++) {
                topics.add(Topic.fromContent(entries.get(i)));
            }
        }
        // The first topic of each parsed result is marked read, and an empty result is left as it
        // is.
        if (topics.size() > 0) {
            Topic topic = topics.get(0);
            topic.read = true;
        }
        return topics;
    }

    @Override
    public final boolean hasMore(Object result) {
        ContentListParser data = (ContentListParser) result;
        // A full page counts as 20 entries: 20 or more asks for another page, while 19 ends
        // paging.
        return (data != null) && data.contentItems.size() >= 20;
    }
}
