/*
 * Wraps a list screen in one inflated layout that holds a LoadingView and a DragListview, and
 * switches between them. The LoadingView shows loading, empty, message or no-network states while
 * the list is hidden, and showList reverses that. One of three adapter kinds is wired in: a plain
 * AbsAdapter with no paging, a LoadAdapter whose load results come back through a state listener,
 * or a BaseListAdapter with its own refresh listener. attachTo places the root view in a parent
 * and starts a refresh. That refresh calls refresh on whichever paging adapters are set and then
 * the optional state callback, so adapters should be set before attaching.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.LoadingView;
import com.du91.mobilegameforum.view.listview.BaseListAdapter;
import com.du91.mobilegameforum.view.listview.DragListview;

/**
 * listview控制器
 */
public class DragListviewController {
  protected View rootView;
  protected LoadingView loadingView;
  protected DragListview listView;

  protected AbsAdapter adapter;
  protected BaseListAdapter dragAdapter;
  protected LoadAdapter loadAdapter;
  protected SimpleCallback stateListener;

  protected Context context;

  /**
   * Decides which list edge setRefreshing toggles: the header when false, the footer when true.
   */
  boolean fixedHeader = false;
  /**
   * When false, setAdapter and notifyDataChanged always show the list, even with zero items; the
   * fixed-header constructor clears it.
   */
  boolean emptyStateEnabled = true;
  protected boolean loading = false;

  public DragListviewController(Context context) {
    this.context = context;
    initView(context);
  }

  public DragListviewController(Context context, boolean fixedHeader) {
    this.context = context;
    this.fixedHeader  = fixedHeader;
    emptyStateEnabled = false;
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a parent, so the root has no layout params until attachAndRefresh adds it
    // with fill-parent params.
    rootView = inflater.inflate(R.layout.draglistview_controller_layout, null);
    loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    loadingView.setLoadingListener(new DragListviewRetryListener(this));
    listView = (DragListview) rootView.findViewById(R.id.listview);
    if(fixedHeader) {
      listView.setFixedHeader(fixedHeader);
    }
  }

  public final ListView getListView() {
    return listView;
  }

  public final void addHeader(View headView) {
    listView.addHeaderView(headView);
  }

  public final void attachTo(ViewGroup parent) {
    attachAndRefresh(parent, true);
  }

  /**
   * Does nothing if parent or the root is null. When the root already has a parent, all of that
   * parent's children are removed, not only the root, before it is added to the new parent.
   */
  public final void attachAndRefresh(ViewGroup parent, boolean refresh) {
    if(parent == null || rootView == null) {
      return;
    }
    ViewGroup p = (ViewGroup) rootView.getParent();
    if(p != null) {
      p.removeAllViews();
    }
    parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));
    if(refresh) {
      startRefresh();
    }
  }

  public final void setScrollListener(AbsListView.OnScrollListener srollerListener) {
    listView.setOnScrollListener(srollerListener);
  }

  public final void setAdapter(AbsAdapter normalAdapter) {
    adapter = normalAdapter;
    listView.setAdapter(adapter);
    listView.setFooterEnabled(false);
    // A plain adapter never loads more, so the footer is turned off; with empty state enabled, an
    // empty items list shows the empty view instead of the list.
    if(adapter.items.size() == 0 && emptyStateEnabled) {
      showEmpty();
    } else {
      showList();
    }
  }

  public final void setLoadAdapter(LoadAdapter loadAdapter) {
    setLoadAdapter(loadAdapter, null);
  }

  public final void setLoadAdapter(LoadAdapter loadAdapter, OnCountChangedListener listener) {
    this.loadAdapter = loadAdapter;
    listView.setAdapter(loadAdapter);
    // Pull gestures and the adapter's load results both report back to this controller; the count
    // listener, null from the one-argument overload, goes along with the load results.
    listView.setDragListener(new DragListviewPullListener(this));
    loadAdapter.setLoadStateListener(new DragListviewRefreshListener(this, listener));
  }

  public final void setStateListener(SimpleCallback l) {
    this.stateListener = l;
  }

  public final void setDragAdapter(BaseListAdapter dragAdapter) {
    this.dragAdapter = dragAdapter;
    listView.setAdapter(dragAdapter);
    // Drag adapters get a flip listener in place of the pull listener used for a LoadAdapter.
    listView.setDragListener(new DragListviewFlipListener(this));
    dragAdapter.setRefreshListener(new DragListviewAdapterRefreshListener(this));
  }

  protected final void showError(String error) {
    loadingView.showMessage(error);
    listView.setVisibility(View.GONE);
  }

  public final void setRefreshing(boolean refreshing) {
    if(!fixedHeader) {
      listView.setHeaderEnabled(refreshing);
    } else {
      listView.setFooterEnabled(refreshing);
    }
  }

  public final void disableEmptyState() {
    this.emptyStateEnabled  = false;
  }

  public final void removeHeader(View head) {
    listView.removeHeaderView(head);
  }

  public final void showNoData() {
    if(loadingView != null) {
      loadingView.setEmptyText(context.getString(R.string.channel_notdata));
    }
  }

  public final void setEmptyText(int resId) {
    loadingView.setEmptyText(context.getString(resId));
  }

  public final void finishRefresh() {
    if(!fixedHeader) {
      listView.setFooterEnabled(false);
    } else {
      listView.setHeaderEnabled(false);
    }
  }

  public final void notifyDataChanged() {
    if(adapter != null) {
      // When both adapters are set, the loadAdapter check runs second and decides the final
      // visibility; an adapter found empty is not notified.
      if(adapter.getCount() == 0 && emptyStateEnabled) {
        showEmpty();
      } else {
        showList();
        adapter.notifyDataSetChanged();
      }
    }
    if(loadAdapter != null) {
      if(loadAdapter.getCount() == 0 && emptyStateEnabled) {
        showEmpty();
      } else {
        showList();
        loadAdapter.notifyDataSetChanged();
      }
    }
  }

  protected final void refreshData() {
    // Each adapter that is set starts its own refresh, and the state callback is called after both
    // refresh calls return.
    if(loadAdapter != null) {
      loadAdapter.refresh();
    }
    if(dragAdapter != null) {
      dragAdapter.refresh();
    }
    if(stateListener != null) {
      stateListener.call();
    }
  }
  protected final void loadMoreData() {
    if(loadAdapter != null) {
      loadAdapter.loadMore();
    }
    if(dragAdapter != null) {
      dragAdapter.loadMore();
    }
  }
  public final void startRefresh() {
    loadingView.showLoading();
    listView.setVisibility(View.GONE);
    refreshData();
  }
  public final void showEmpty() {
    loadingView.showEmpty();
    listView.setVisibility(View.GONE);
  }
  public final void showList() {
    loadingView.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
  }
  protected final void showLoading() {
    loadingView.showNoNetwork();
    listView.setVisibility(View.GONE);
  }
  public final void scrollToBottom() {
    if(null != loadAdapter) {
      listView.setSelection(loadAdapter.getCount() - 1);
    } else if(null != adapter) {
      listView.setSelection(adapter.getCount() -1);
    }
  }
  
  public final void scrollToTop() {
    // Jumps to the first row only when a load or plain adapter is set; a drag adapter alone leaves
    // the list where it is.
    if(null != loadAdapter) {
      listView.setSelection(0);
    } else if(null != adapter) {
      listView.setSelection(0);
    }
  }
  
}
