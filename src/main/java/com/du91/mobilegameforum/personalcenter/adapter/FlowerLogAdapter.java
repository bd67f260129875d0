/*
 * Plugs the visitor log into LoadAdapter's paged list. Each page is fetched with ViewLogRequest,
 * and its response arrives as a VisitorListParser. The parser's visitors become the rows, and
 * FlowerLogViewHolder draws each VisitorInfo.
 */
package com.du91.mobilegameforum.personalcenter.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.personalcenter.holder.FlowerLogViewHolder;
import com.du91.mobilegameforum.personalcenter.model.VisitorInfo;
import com.du91.mobilegameforum.personalcenter.parse.VisitorListParser;
import com.du91.mobilegameforum.personalcenter.request.ViewLogRequest;

import java.util.List;

public class FlowerLogAdapter extends LoadAdapter {

    public FlowerLogAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<VisitorInfo> createViewHolder() {
        return new FlowerLogViewHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        return ViewLogRequest.create(context, page);
    }

    @Override
    public final List parseData(Object data) {
        // The cast holds because createRequest always builds a ViewLogRequest, whose parseResponse
        // returns a VisitorListParser.
        final VisitorListParser result = (VisitorListParser) data;
        return result.visitors;
    }

    @Override
    public final boolean hasMore(Object data) {
        final VisitorListParser result = (VisitorListParser) data;
        // ViewLogRequest asks for 20 items per page. A short page such as 12 stops loading, while
        // exactly 20 makes the list request the next page.
        return result.visitors.size() >= 20;
    }
}
