/*
 * Reacts to adapter load states for FavoriteForumFragment's grid. Only the start of a load and the
 * end of the data change the grid, and the other callbacks do nothing.
 */
package com.du91.mobilegameforum.myfavorite;

import com.du91.mobilegameforum.abs.ListData;
import com.du91.mobilegameforum.abs.LoadStateListener;
import com.du91.mobilegameforum.lib.pulltoreflash.PullToRefreshBase;

final class FavoriteForumRefreshListener implements LoadStateListener {

    final FavoriteForumFragment fragment;

    FavoriteForumRefreshListener(FavoriteForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHasMore() {
        return;
    }

    @Override
    public final void onLoadStart(ListData listData) {
        // This ends the pull indicator that started the load, so the grid does not stay in its
        // refreshing state.
        fragment.gridView.onRefreshComplete();
    }

    @Override
    public final void onLoadError(String msg) {
        return;
    }

    @Override
    public final void onNoMore() {
        // With no more pages, pulling is turned off completely.
        fragment.gridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
