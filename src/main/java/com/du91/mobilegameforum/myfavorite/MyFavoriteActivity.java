/*
 * Hosts the two favorites tabs, threads first and forums second, in a ViewPager with a tab
 * indicator. Each tab is described by a PageInfo holding a title and a fragment class, which
 * ViewPagerAdapter receives as a list. The back button in the title bar closes the screen, and
 * opening it logs a statistics event.
 */
package com.du91.mobilegameforum.myfavorite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的Activity，里面有两个tab，主题 和 版块
 */
public class MyFavoriteActivity extends AbsTitleFragmentActivity {

    /**
     * List order sets tab order, so index 0 is the thread tab.
     */
    private List<PageInfo> tabs = new ArrayList<PageInfo>();
    private ViewPagerAdapter adapter;

    /**
     * This is the entry point other screens use to open the favorites page.
     */
    public static void start(Context context) {
        ActivityLauncher.launch(context, MyFavoriteActivity.class);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.personal_center_favorite);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_tab_view_pager_layout;
    }

    /**
     * Nothing extra to load, because each tab fragment fetches its own list.
     */
    @Override
    protected final void initData() {

    }

    @Override
    public void onClick(View v) {
        // The super call runs first so the base title activity still handles its own clicks.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_back_btn: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabs.add(new PageInfo(getString(R.string.favorite_thread), FavoriteThreadFragment.class));
        tabs.add(new PageInfo(getString(R.string.favorite_forum), FavoriteForumFragment.class));

        // The child fragment manager of the activity manages the tab fragments.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setPages(tabs);

        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // TabPageIndicator关联ViewPager
        TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        // The indicator needs the pager after its adapter is set, so it can read the tab titles.
        indicator.setViewPager(pager);

        StatEvents.logPassEvent(this, "user_favorite_click");
    }

}
