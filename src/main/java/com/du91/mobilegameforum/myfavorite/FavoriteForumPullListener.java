package com.du91.mobilegameforum.myfavorite;

import android.widget.GridView;

import com.du91.mobilegameforum.lib.pulltoreflash.PullToRefreshBase;
import com.du91.mobilegameforum.lib.pulltoreflash.u;

final class FavoriteForumPullListener implements u<GridView> {

    final FavoriteForumFragment fragment;

    FavoriteForumPullListener(FavoriteForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<GridView> refreshView) {
        fragment.adapter.loadMore();
    }

}
