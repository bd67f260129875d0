/*
 * A screen with two tabs, the user's own posts and their replies, shown in a ViewPager with a
 * TabPageIndicator. start opens it through ActivityLauncher. The overridden getters supply the
 * title text and the layout, and initData logs a stat event, builds the pages, gives them to the
 * pager and then links the indicator.
 */
package com.du91.mobilegameforum.mydynamic;

import android.content.Context;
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

public class MyDynamicActivity extends AbsTitleFragmentActivity {

    public static void start(Context context) {
        ActivityLauncher.launch(context, MyDynamicActivity.class);
    }

    /**
     * This list is only ever appended to, so each call to initData adds two more pages.
     */
    private List<PageInfo> tabs = new ArrayList<PageInfo>();
    @Override
    protected final String getTitleText() {
        return getString(R.string.personal_center_dynamic);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_tab_view_pager_layout;
    }

    @Override
    protected final void initData() {
        // The event is logged on every initData call, not once per install.
        StatEvents.logPassEvent(this, "user_dynamic_click");

        // Add order sets tab order: posts become index 0 and replies index 1.
        tabs.add(new PageInfo(getString(R.string.dynamic_mypost), MyThreadFragment.class));
        tabs.add(new PageInfo(getString(R.string.dynamic_myreply), MyReplyFragment.class));

        // The pages are set on the adapter before the adapter is handed to the pager.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vpAdapter.setPages(tabs);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(vpAdapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // TabPageIndicator.setViewPager expects the pager to already have an adapter, so this must
        // come after setAdapter.
        indicator.setViewPager(pager);
    }


}
