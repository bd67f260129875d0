/*
 * Shows a titled screen with three tabbed ranking boards, each one a RankingFragment page in a
 * ViewPager with a tab indicator above it. initData builds the page list, gives each page a Bundle
 * whose "filter" value picks its board, and then binds the adapter to the pager and the pager to
 * the indicator.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends AbsTitleFragmentActivity {
    /**
     * Built on the first initData and reused on later calls. Its order must match the page indices
     * 0, 1 and 2 that get arguments below, so gold gets "ext1", moe gets "ext2" and flower gets
     * "views".
     */
    private List<PageInfo> tabs = null;

    public static void start(Context context) {
        ActivityLauncher.launch(context, RankingActivity.class);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.ranking);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_ranking_layout;
    }

    @Override
    protected final void initData() {
        // Logs a statistics event on every initData call, before any views are set up.
        StatEvents.logPassEvent(this, "user_ranking_click");
        if (tabs == null) {
            tabs = new ArrayList<PageInfo>();
            tabs.add(new PageInfo(getString(R.string.ranking_gold), RankingFragment.class));
            tabs.add(new PageInfo(getString(R.string.ranking_moe), RankingFragment.class));
            tabs.add(new PageInfo(getString(R.string.ranking_flower), RankingFragment.class));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setPages(tabs);
        // RankingFragment reads "filter" and RankingListAdapter sends it to the server as the
        // request's "type" parameter.
        Bundle bundle = new Bundle();
        bundle.putString("filter", "ext1");
        adapter.setPageArgs(0, bundle);

        bundle = new Bundle();
        bundle.putString("filter", "ext2");
        adapter.setPageArgs(1, bundle);

        bundle = new Bundle();
        bundle.putString("filter", "views");
        adapter.setPageArgs(2, bundle);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }
}
