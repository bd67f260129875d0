/*
 * List adapter that fetches pages through a Requester built by the subclass and merges them into
 * its items. refresh asks for page 1 and replaces the list; loadMore asks for the next page and
 * appends it, or prepends it when prepend is set. Results pass through LoadResponseHandler, which
 * stores the response body as the cursor and applies parseData and hasMore to it.
 * setRequestManager and setLoadStateListener must be called before any load, because both are
 * dereferenced without checks.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;

import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.List;

/**
 * 可加载更多adapter
 **/
public abstract class LoadAdapter<T, K> extends AbsAdapter<T> {
  
  LoadStateListener loadStateListener;
  private RequestHandleListener requestManager;
  boolean prepend = false;
  int pageIndex;
  K cursor;
  
  public LoadAdapter(Context context) {
    super(context);
    pageIndex = 0;
  }

  /**
   * Any call to this constructor turns prepend on; the byte value is not read.
   */
  public LoadAdapter(Context context, byte prepend) {
    super(context);
    pageIndex = 0;
    this.prepend  = true;
  }
  
  public final void setLoadStateListener(LoadStateListener loadStateListener) {
    this.loadStateListener = loadStateListener;
  }

  public abstract Requester createRequest(int page);
  public abstract List<T> parseData(K data);
  
  public final void setRequestManager(RequestHandleListener handleListener) {
    this.requestManager = handleListener;
  }
  
  public final K getCursor() {
    return cursor;
  }
  
  public abstract boolean hasMore(K cursor);
  
  public final void refresh() {
    pageIndex = 1;
    Requester request = createRequest(pageIndex);
    requestManager.onNewRequestHandle(request.execute(new LoadResponseHandler(this, 
        new RefreshCallback(this), ListData.onRefresh)));
  }
  
  public final void loadMore() {
    // The page index grows before the request is made; LoadResponseHandler rolls it back on failure.
    pageIndex ++;
    Requester request = createRequest(pageIndex);
    requestManager.onNewRequestHandle(request.execute(new LoadResponseHandler(this, 
        new LoadMoreCallback(this), ListData.onLoadMore)));
  }
  
  public final int getPageIndex() {
    return pageIndex;
  }
  
}
