/*
 * Merges a further page into the adapter: it is inserted before the current items when prepend is
 * set and appended after them otherwise, then the list is redrawn.
 */
package com.du91.mobilegameforum.abs;

import java.util.List;

final class LoadMoreCallback implements ListCallback {
  final LoadAdapter adapter;

  LoadMoreCallback(LoadAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onDataLoaded(List result) {
    if (adapter.prepend) {
      adapter.items.addAll(0, result);
    } else {
      adapter.items.addAll(result);
    }
    adapter.notifyDataSetChanged();
  }
}
