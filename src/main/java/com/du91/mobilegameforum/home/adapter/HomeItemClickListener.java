/*
 * Passes a row click to HomeAdapter.handleItemClick, reading the clicked HomeItem from the view's
 * tag, so the tag must hold a HomeItem or the cast fails.
 */
package com.du91.mobilegameforum.home.adapter;

import android.view.View;

import com.du91.mobilegameforum.abs.ClickListener;
import com.du91.mobilegameforum.home.model.HomeItem;

final class HomeItemClickListener implements ClickListener {
    final HomeAdapter homeAdapter;

    HomeItemClickListener(HomeAdapter adapter) {
        homeAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        HomeItem item = (HomeItem) view.getTag();
        homeAdapter.handleItemClick(item);
    }
}
