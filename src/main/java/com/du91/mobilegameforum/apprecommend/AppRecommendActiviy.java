/*
 * Builds the recommended-apps screen on the shared container layout: initView finds
 * fragment_container, creates an IntegralTuiAdapter, gives it to a DragListviewController and
 * attaches that controller there.
 */
package com.du91.mobilegameforum.apprecommend;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.welfare.adapter.IntegralTuiAdapter;

/**
 * Lists recommended apps through DragListviewController inside fragment_container. The adapter gets this
 * activity through setRequestManager as well as its constructor.
 */
public class AppRecommendActiviy extends AbsTitleActivity {
    private IntegralTuiAdapter adapter;
    private DragListviewController containerHelper;
    private ViewGroup container;

    @Override
    protected final String getTitleText() {
        return getString(R.string.app_recommend);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final void initView(View rootView) {
        container = (ViewGroup) rootView.findViewById(R.id.fragment_container);
        adapter=new IntegralTuiAdapter(this);
        adapter.setRequestManager(this);
        // Unlike ChannelListActivity, this screen calls attachTo rather than attachAndRefresh and
        // sets no empty-list text.
        containerHelper=new DragListviewController(this);
        containerHelper.setLoadAdapter(adapter);
        containerHelper.attachTo(container);

    }
}
