/*
 * Handles the result of one page request for a LoadAdapter. A non-null message from
 * AuthProtocol.getErrorMessage means failure, and it goes to onLoadError. Otherwise the body
 * becomes the cursor, hasMore selects onHasMore or onNoMore, and the parsed items go to the
 * refresh or load-more callback. onLoadStart with the request type is reported last, after either
 * outcome.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.List;

final class LoadResponseHandler implements ResponseCallback {
  final LoadAdapter adapter;
  private ListCallback callback;
  private ListData type;

  public LoadResponseHandler(LoadAdapter adapter, ListCallback callback, ListData type) {
    this.adapter = adapter;
    this.callback = callback;
    this.type = type;
  }

  @Override
  public final void onResult(int rescode, Response response) {
    String msg = AuthProtocol.getErrorMessage(adapter.context, rescode, 
        response, R.string.listview_load_fail);
    if (msg != null) {
      adapter.loadStateListener.onLoadError(msg);
      // A failed page is asked for again by the next load-more.
      if (type == ListData.onLoadMore) {
        adapter.pageIndex--;
      }
    } else {
      adapter.cursor = response.body;
      List items = adapter.parseData(response.body);
      if (adapter.hasMore(response.body)) {
        adapter.loadStateListener.onHasMore();
      } else {
        adapter.loadStateListener.onNoMore();
      }
      callback.onDataLoaded(items);
    }
    adapter.loadStateListener.onLoadStart(type);
  }
}
