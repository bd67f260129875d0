/*
 * Click handler for the refresh control; it reloads the community fragment's data.
 */
package com.du91.mobilegameforum.home;

import android.view.View;

final class CommunityRefreshClickListener implements View.OnClickListener {

    final HomeCommunityFragment fragment;

    CommunityRefreshClickListener(HomeCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.loadData();
    }
}
