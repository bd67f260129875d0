/*
 * Hosts two tabs, Downloading and Installed, in a view pager driven by a tab indicator. The
 * starting tab comes from an optional "page" string extra, which startOnInstalledTab sets to 1.
 * onCreate builds the page list in tab order, hands it to the pager adapter and selects the stored
 * initial page on the indicator.
 */
package com.du91.mobilegameforum.download;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.viewpagerindicator.MiserableTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DownloadManagerActivity extends AbsTitleFragmentActivity {

    private MiserableTabPageIndicator tabIndicator;

    private ViewPager viewPager;

    private List<PageInfo> tabs = new ArrayList<PageInfo>();

    private ViewPagerAdapter pagerAdapter;

    public static void start(Context context) {
        ActivityLauncher.launch(context, DownloadManagerActivity.class);
    }
    /**
     * Page 1 is the Installed tab, because onCreate adds Downloading first at index 0 and
     * Installed second.
     */
    public static void startOnInstalledTab(Context context) {
        ActivityLauncher.launch(context, DownloadManagerActivity.class, new BasicNameValuePair("page", String.valueOf(1)));
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_download_manager_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.download_manager);
    }

    /**
     * Index of the tab selected first; stays 0 (Downloading) when no usable extra is given.
     */
    private int initialPage = 0;

    @Override
    protected final void onContentReady() {
        // A missing extra or non-numeric text makes parseInt throw; the exception is swallowed so
        // the default page remains.
        try {
            initialPage = Integer.parseInt(getIntent().getStringExtra("page"));
        }
        catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of these adds sets the tab indices that the "page" extra refers to.
        tabs.add(new PageInfo(getString(R.string.downloading), DownloadingFragment.class));
        tabs.add(new PageInfo(getString(R.string.installed), InstalledFragment.class));

        tabIndicator = (MiserableTabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPages(tabs);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setCurrentItem(initialPage);
    }

    @Override
    protected final void initData() {
    }
}
