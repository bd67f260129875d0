/*
 * Shows a HomeAdapter inside home_recommend_content_layout. The adapter is created in onCreate,
 * attached to the layout in onViewReady, and refreshed only when the tab becomes visible while
 * holding no data. Each transition to visible also logs a stat event.
 */
package com.du91.mobilegameforum.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.home.adapter.HomeAdapter;

public class HomeRecommendFragment extends AbsFragment {
    private ViewGroup contentLayout;

    @Override
    protected final View createView(LayoutInflater inflater,
            ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_recommend_layout,
                container, false);
    }

    private HomeAdapter adapter;

    @Override
    protected final void onViewReady(View rootView) {
        super.onViewReady(rootView);
        contentLayout = (ViewGroup) rootView
                .findViewById(R.id.home_recommend_content_layout);
        adapter.attachTo(contentLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HomeAdapter(getActivity());
        // The fragment itself is handed to the adapter as its data listener.
        adapter.setDataListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatEvents.logPassEvent(getActivity(), "home_recommend_click");
            // The null check covers a visibility hint that arrives before onCreate; hasData keeps
            // a return to the tab from reloading.
            if (adapter != null && !adapter.hasData()) {
                adapter.refresh();
            }
        }
    }
}
