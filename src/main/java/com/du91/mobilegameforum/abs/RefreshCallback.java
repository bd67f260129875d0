/*
 * Replaces the adapter's items with the refreshed list object itself, not a copy, then redraws.
 */
package com.du91.mobilegameforum.abs;

import java.util.List;

final class RefreshCallback implements ListCallback {
  final LoadAdapter adapter;

  RefreshCallback(LoadAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onDataLoaded(List result) {
    adapter.items = result;
    adapter.notifyDataSetChanged();
  }
}
