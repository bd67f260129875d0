/*
 * Click handler that asks the community fragment to load its data again.
 */
package com.du91.mobilegameforum.home;

import android.view.View;

final class CommunityClickListener implements View.OnClickListener {

    final HomeCommunityFragment fragment;

    CommunityClickListener(HomeCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        fragment.loadData();
    }
}
