/*
 * Pull-to-refresh handler that shows the top bar and then reloads the list, head content and head
 * view, always in that order.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.abs.SimpleCallback;

final class ChoicenessRefreshListener implements SimpleCallback {

    final HomeChoicenessFragment fragment;

    ChoicenessRefreshListener(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void call() {
        fragment.showTopBar();
        fragment.loadListData();
        fragment.loadHeadContent();
        fragment.loadHeadView();
    }
}
