/*
 * Applies the reply to one page request to its AbsPageLoadAdapter. When AuthProtocol yields an
 * error message, only the adapter's listener hears of it. Otherwise fetchPage turns the body into
 * rows, the body, page number and rows are stored on the adapter and in its page cache, and the
 * rows are appended to the list or replace it before notifyDataSetChanged.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts one answered page into the adapter, replacing the rows or appending to them.
 */
final class PageLoadResponseHandler implements ResponseCallback {
    final AbsPageLoadAdapter adapter;
    private final int page;
    private final boolean append;

    PageLoadResponseHandler(AbsPageLoadAdapter adapter, int page, boolean append) {
        this.adapter = adapter;
        this.page = page;
        this.append = append;
    }

    @Override
    public final void onResult(int code, Response response) {
        String msg = AuthProtocol.getErrorMessage(adapter.context, code, response,
                R.string.listview_load_fail);
        if (msg != null) {
            if (adapter.pageListener != null) {
                adapter.pageListener.onLoadFailed(msg, code);
            }
            return;
        }
        List rows = adapter.fetchPage(response.body);
        adapter.param = response.body;
        adapter.page = page;
        adapter.cache.put(page, rows);
        if (append) {
            adapter.items.addAll(rows);
        } else {
            // A copy, so later appends never write into the list held in the cache.
            adapter.items = new ArrayList(rows);
        }
        adapter.notifyDataSetChanged();
        if (adapter.pageListener != null) {
            adapter.pageListener.onLoadStarted();
        }
    }
}
