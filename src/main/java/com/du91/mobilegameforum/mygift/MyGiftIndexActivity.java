/*
 * Hosts the two gift tabs, received and ordered, in a ViewPager with a tab indicator, opening on
 * the tab given by the gift_type extra. onContentReady reads that extra into mGiftType, and
 * initData builds the tabs, wires pager and indicator and selects the tab.
 */
package com.du91.mobilegameforum.mygift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.viewpagerindicator.MiserableTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyGiftIndexActivity extends AbsTitleFragmentActivity {

    public static void start(Context ctx) {
        // Always opens the first tab; the value goes in as a string because onContentReady parses
        // it from a string extra.
        ActivityLauncher.launch(ctx, MyGiftIndexActivity.class,
                new BasicNameValuePair("gift_type", String.valueOf(0)));
    }
    
    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_mygift_layout;
    }
    
    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mygift);
    }

    /**
     * Used as an index into tabs, so 0 and 1 follow the order the pages are added in initData.
     */
    private int mGiftType = 0; // 0:已领取、1:已预约
    private List<PageInfo> tabs = null;

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or non-numeric extra makes parseInt throw, null included, and the error is
            // ignored so the first tab stays selected.
            try {
                mGiftType = Integer.parseInt(intent.getStringExtra("gift_type"));
            } catch (Exception e) {
                // ignore
            }
        }
    }
    
    @Override
    protected final void initData() {
        StatEvents.logPassEvent(this, "user_gift_click");
        // Built once per instance, so a later initData call reuses the same page list.
        if (tabs == null) {
            tabs = new ArrayList<PageInfo>();
            tabs.add(new PageInfo(getString(R.string.title_mygift_signed), GiftSignedFragment.class));
            tabs.add(new PageInfo(getString(R.string.title_mygift_ordered), GiftOrderedFragment.class));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setPages(tabs);

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        
        MiserableTabPageIndicator indicator = (MiserableTabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        
        // Values past the tab count are skipped; gift_type 2 leaves the indicator on its default
        // page.
        if (mGiftType < tabs.size()) {
            indicator.setCurrentItem(mGiftType);
        }
    }
}
