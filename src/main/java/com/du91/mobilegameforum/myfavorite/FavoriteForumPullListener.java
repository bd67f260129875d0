/*
 * Bridges the grid's pull-from-end gesture to the fragment's adapter, so each pull asks it for the
 * next page.
 */
package com.du91.mobilegameforum.myfavorite;

import android.widget.GridView;

import com.du91.mobilegameforum.lib.pulltoreflash.PullToRefreshBase;

final class FavoriteForumPullListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final FavoriteForumFragment fragment;

    FavoriteForumPullListener(FavoriteForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.adapter.loadMore();
    }

}
