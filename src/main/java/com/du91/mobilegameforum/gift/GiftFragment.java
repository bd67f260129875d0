/*
 * Shows the gift home screen as three tabbed pages in a ViewPager beneath a header that collapses
 * by scrolling a ScrollableLinearLayout. onCreate builds the page list and adapter, and
 * onViewInflated wires the views and calls initData. initData fetches the home data unless
 * giftData is already set; GiftFragmentLoadCallback then stores the body and calls
 * onGiftDataLoaded. That method sizes the header from the ad list, may post the banner task,
 * rebuilds the gift cards and pushes them to the recommend page. The outer layout and the current
 * page share scrolling through canScrollUp, canScrollDown and currentPage.
 */
package com.du91.mobilegameforum.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsLoadingFragment;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.gift.api.GiftIndexRequest;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.gift.model.GiftPosition;
import com.du91.mobilegameforum.gift.response.GiftHomeResponse;
import com.du91.mobilegameforum.gift.view.GiftHeadView;
import com.du91.mobilegameforum.lib.viewpagerindicator.MiserableTabPageIndicator;
import com.du91.mobilegameforum.view.PagerStateListener;
import com.du91.mobilegameforum.view.ScrollableLinearLayout;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.view.ViewPagerController;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends AbsLoadingFragment implements
        OnPageChangeListener, ViewPagerController {

    private MiserableTabPageIndicator tabIndicator;
    private ScrollableLinearLayout scrollLayout;
    private ViewGroup headLayout;
    private GiftHeadView headView;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private PagerStateListener currentPage;

    /**
     * Home data set by GiftFragmentLoadCallback; once it is non-null, initData reuses it instead
     * of requesting again.
     */
    GiftHomeResponse giftData;

    // 带广告
    View adView;
    /**
     * These banner views are package-private so that GiftFragmentAdCallback and
     * GiftFragmentAdCloseListener can fill, show and hide them.
     */
    ThreeImagesView adImage;
    ImageView adClose;

    private List<PageInfo> fragmentList = new ArrayList<PageInfo>();
    private List<GiftCard> giftItems = new ArrayList<GiftCard>();
    /**
     * Header height in pixels, truncated by the int cast (150.7 becomes 150); it becomes the outer
     * layout's max scroll when ads exist.
     */
    private int adHeight = 0;

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_gift_layout;
    }

    public final void selectPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected final void onViewInflated(View root) {
        // pager
        this.tabIndicator = (MiserableTabPageIndicator) root
                .findViewById(R.id.indicator);
        this.viewPager = (ViewPager) root.findViewById(R.id.pager);
        this.viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of two on each side keeps every page alive from any position.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabIndicator.setViewPager(this.viewPager, 0);
        this.tabIndicator.setOnPageChangeListener(this);
        // Called by hand to set currentPage for the first tab. scrollLayout is still null at this
        // point, which is why onPageSelected checks it.
        onPageSelected(0);
        // header
        this.adHeight = (int) getResources().getDimension(
                R.dimen.gift_ads_height);
        this.scrollLayout = (ScrollableLinearLayout) root
                .findViewById(R.id.scroll_view);
        this.scrollLayout.setScrollStateListener(this);
        this.headLayout = (ViewGroup) root.findViewById(R.id.head_layout);
        this.headView = new GiftHeadView(getActivity());
        // ad
        adView = root.findViewById(R.id.view_ad);
        adImage = (ThreeImagesView) root.findViewById(R.id.iv_ad_image);
        adClose = (ImageView) root.findViewById(R.id.iv_ad_close);
        // initData runs only after every view is found, because onGiftDataLoaded uses headLayout,
        // scrollLayout and adView.
        adView.setVisibility(View.GONE);
        // load data
        initData();
    }

    @Override
    public final boolean canScrollDown() {
        // The outer layout may scroll down to re-expand the header only while it is partly
        // collapsed and the page's list is at its top. With a max of 150, scrollY 80 gives true
        // and scrollY 0 gives false.
        int offset = this.scrollLayout.getScrollY();
        return offset > 0
                && offset <= this.scrollLayout.getMaxScroll()
                && currentPage.isListAtTop();
    }

    @Override
    public final ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public final boolean canScrollUp() {
        // True while the header can still collapse. With no ads the max is 0, so scrollY 0 gives
        // false and the header never moves.
        return this.scrollLayout.getScrollY() < this.scrollLayout
                .getMaxScroll();
    }

    @Override
    public final void onScrolled(int deltaY) {
        if (currentPage != null) {
            currentPage.scrollToOffset(deltaY, true);
        }
    }

    protected final void onGiftDataLoaded() {
        if (giftData != null) {
            if (giftData.ads.size() > 0) {
                // Only a non-empty ad list adds the header view and lets the outer layout scroll
                // by adHeight; otherwise the max scroll is 0.
                this.headLayout.addView(headView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scrollLayout.setMaxScroll(adHeight);
                headView.setItemHeight(adHeight);
                headView.bindData(giftData);
            } else {
                this.scrollLayout.setMaxScroll(0);
            }
            
            // The banner request is posted through postToHandler only on the app's first run;
            // other runs keep the banner hidden.
            if (AppContext.isFirstRun()) {
                postToHandler(new GiftFragmentAdTask(this));
            } else {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
            
            // Cards are rebuilt before hideLoading, and the recommend tab is redrawn with them.
            buildGiftItems();
            // Index 0 holds the recommend page, per the order set in onCreate. If the adapter
            // returns anything else here, the page fills itself later in onViewReady.
            Fragment recommend = pagerAdapter.getFragment(0);
            if (recommend instanceof GiftRecommendFragment) {
                ((GiftRecommendFragment) recommend).showGiftItems();
            }
            hideLoading();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Anything that is not a PagerStateListener, including null, clears currentPage. A newly
        // selected page is synced to the current header scroll without animation.
        Fragment f = pagerAdapter.getFragment(position);
        if (f instanceof PagerStateListener) {
            currentPage = (PagerStateListener) f;
            if (scrollLayout != null) {
                currentPage.scrollToOffset(scrollLayout.getScrollY(), false);
            }
        } else {
            currentPage = null;
        }
        tabIndicator.setTabIndicatorVisible(1, false);
    }

    @Override
    public final void initData() {
        showLoading();
        // The first call requests the hot list and registers the request handle; later calls reuse
        // giftData and rerun the loaded steps immediately.
        if (this.giftData == null) {
            GiftIndexRequest req = GiftIndexRequest.newInstance(getActivity(),
                    "hot");
            onNewRequestHandle(req
                    .execute(new GiftFragmentLoadCallback(this)));
        } else {
            onGiftDataLoaded();
        }
    }

    private void buildGiftItems() {
        giftItems.clear();
        if (this.giftData != null) {
            for (int i = 0; i < this.giftData.kaList.size(); i++) {
                GiftCard item = GiftCard.fromItem(this.giftData.kaList.get(i));
                giftItems.add(item);
            }
            // The first card is marked TOP and the last BOTTOM. With one card it is set to TOP,
            // then overwritten with BOTTOM; middle cards keep what fromItem gave them.
            if (giftItems.size() > 0) {
                giftItems.get(0).position = GiftPosition.TOP;
                giftItems.get(giftItems.size() - 1).position = GiftPosition.BOTTOM;
            }
        }
    }

    public final List<GiftCard> getGiftItems() {
        return giftItems;
    }

    // -- override android methods
    // --------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentList.add(new PageInfo(
                getString(R.string.title_gift_index_recommend),
                GiftRecommendFragment.class));
        fragmentList
                .add(new PageInfo(getString(R.string.title_gift_index_news),
                        GiftNewsFragment.class));
        fragmentList
                .add(new PageInfo(getString(R.string.title_gift_index_mine),
                        GiftMineFragment.class));
        this.pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setPages(fragmentList);
    }
}
