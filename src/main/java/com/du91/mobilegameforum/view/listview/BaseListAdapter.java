package com.du91.mobilegameforum.view.listview;

import android.widget.BaseAdapter;

import com.du91.mobilegameforum.abs.LoadStateListener;

/**
 * A list adapter that loads its own pages: DragListviewController calls refresh() on pull-down
 * and loadMore() at the footer, and the adapter reports each load to the refresh listener.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected LoadStateListener refreshListener;

	public final void setRefreshListener(LoadStateListener listener) {
		this.refreshListener = listener;
	}

	public abstract void refresh();

	public abstract void loadMore();
}
