/*
 * Builds the two welfare tabs in onCreate and attaches them to a pager and a tab indicator once
 * the view exists. The adapter is made in onCreate but handed to the pager only in onViewReady.
 * The fragment lifecycle runs onCreate before the view is created, so the adapter is ready when
 * the pager needs it.
 */
package com.du91.mobilegameforum.welfare;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.lib.viewpagerindicator.TabLinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab pager for activities (WelfareChannelListFragment) and tasks (WelfareTaskFragment) with a
 * tab-line indicator.
 */
public class WelfareFragment extends AbsFragment {
    private ViewPagerAdapter adapter;
    private List<PageInfo> fragmentTabs = new ArrayList<>();
    private TabLinePageIndicator indicator;
    private ViewPager pager;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_welfare_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {
        super.onViewReady(view);
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        // A limit of 2 keeps both pages alive when switching tabs, since there are only two.
        this.pager.setOffscreenPageLimit(2);
        this.indicator = (TabLinePageIndicator) view.findViewById(R.id.indicator);
        // Set after the pager already has its adapter.
        this.indicator.setViewPager(this.pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        this.fragmentTabs.add(new PageInfo(getString(R.string.title_welfare_activity), WelfareChannelListFragment.class));
        this.fragmentTabs.add(new PageInfo(getString(R.string.title_welfare_task), WelfareTaskFragment.class));
        // Uses the child fragment manager because the pages are fragments nested in this one.
        this.adapter = new ViewPagerAdapter(getChildFragmentManager());
        this.adapter.setPages(this.fragmentTabs);
    }
}
