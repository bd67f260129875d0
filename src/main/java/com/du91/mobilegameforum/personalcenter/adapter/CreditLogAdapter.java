/*
 * Plugs the credit log into LoadAdapter's paged list. Each page is fetched with CreditLogRequest,
 * and its response arrives as a ThreadListParser. The parser's threads become the rows, and
 * CreditLogViewHolder draws each ThreadSummary.
 */
package com.du91.mobilegameforum.personalcenter.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.personalcenter.holder.CreditLogViewHolder;
import com.du91.mobilegameforum.personalcenter.model.ThreadSummary;
import com.du91.mobilegameforum.personalcenter.parse.ThreadListParser;
import com.du91.mobilegameforum.personalcenter.request.CreditLogRequest;

import java.util.List;

public class CreditLogAdapter extends LoadAdapter {
    public CreditLogAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public final ViewFactory<ThreadSummary> createViewHolder() {
        return new CreditLogViewHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        return CreditLogRequest.create(context, page);
    }

    @Override
    public final List parseData(Object data) {
        // The cast holds because createRequest always builds a CreditLogRequest, whose
        // parseResponse returns a ThreadListParser.
        final ThreadListParser result = (ThreadListParser) data;
        return result.threads;
    }

    @Override
    public final boolean hasMore(Object data) {
        final ThreadListParser result = (ThreadListParser) data;
        // CreditLogRequest asks for 20 items per page. A page of 19 ends paging, while a page of
        // exactly 20 reports more and triggers one further request.
        return result.threads.size() >= 20;
    }
}
