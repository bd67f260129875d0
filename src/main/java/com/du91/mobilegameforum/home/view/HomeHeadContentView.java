/*
 * Builds the top of the home screen: a carousel area whose height follows the screen width, eight
 * navigation buttons filled from banner data, an optional banner ad, and touch handling that keeps
 * horizontal swipes inside this view. bindHomeData stores the banner list that onClick later
 * indexes by each button's tag. bindCarousels adds a carousel controller's view to the sized
 * container, and bindBannerAd shows the ad and reports an impression.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.parser.BannerListParser;
import com.du91.mobilegameforum.ad.model.Banner;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.abs.HeadViewController;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.home.HomeBelleActivity;
import com.du91.mobilegameforum.home.HomeCommunityActivity;
import com.du91.mobilegameforum.home.HomeGossipActivity;
import com.du91.mobilegameforum.home.HomeTopActivity;
import com.du91.mobilegameforum.home.HomeVideoActivity;
import com.du91.mobilegameforum.home.model.Carousel;
import com.du91.mobilegameforum.home.parser.CarouselParser;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.welfare.WelfareActivity;
import com.du91.mobilegameforum.welfare.WelfareTaskLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Replaced by a new controller on every bindCarousels call that has carousels.
     */
    private HeadViewController headController;
    private ViewGroup adsContainer;
    private ViewGroup adsLayout;

    private View navItem1;
    private View navItem2;
    private View navItem3;
    private View navItem4;
    private View navItem5;
    private View navItem6;
    private View navItem7;
    private View navItem8;
    private SmartImageView navIcon1;
    private TextView navText1;
    private SmartImageView navIcon2;
    private TextView navText2;
    private SmartImageView navIcon3;
    private TextView navText3;
    private SmartImageView navIcon4;
    private TextView navText4;
    private SmartImageView navIcon5;
    private TextView navText5;
    private SmartImageView navIcon6;
    private TextView navText6;
    private SmartImageView navIcon7;
    private TextView navText7;
    private SmartImageView navIcon8;
    private TextView navText8;

    /**
     * Kept from bindHomeData so onClick can map a button's tag to its banner. It stays null until
     * then, and clicks are ignored while it is null.
     */
    private BannerListParser navData;

    View bannerAd;
    private ThreeImagesView adImage;
    View adCloseView;

    public HomeHeadContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeHeadContentView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Position of the last ACTION_DOWN, used as the start point for swipe deltas and reset to 0 on
     * up or cancel.
     */
    private float lastX, lastY;
    /**
     * Platform touch slop in pixels; horizontal moves shorter than this are left to the parent.
     */
    private int touchSlop;

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_content_head_layout, this, true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Carousel height is the screen width divided by 1.27 and truncated, so a 1080 px wide
        // screen gives 850.39 and then 850 px. The adHeight field initializer has already run by
        // this point, so this value is not reset to 0.
        adHeight = (int) (ScreenUtils.getScreenWidth(getContext()) / 1.27f);

        adsLayout = (ViewGroup) view.findViewById(R.id.head_ads_layout);
        adsContainer = (ViewGroup) view.findViewById(R.id.head_ads_viewgroup);
        // The outer ads layout's params are read as LinearLayout params, or created as
        // match-parent when there are none. They are then given adHeight and set on the inner
        // container.
        LayoutParams lp = (LayoutParams) adsLayout.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
        }
        lp.height = adHeight;
        adsContainer.setLayoutParams(lp);

        // 八个主要按钮
        navItem1 = view.findViewById(R.id.home_nav_1);
        // Each tag is the index into navData.banners that onClick reads, so button one maps to
        // banner 0 and button eight to banner 7.
        navItem1.setTag(0);
        navItem1.setOnClickListener(this);
        navItem2 = view.findViewById(R.id.home_nav_2);
        navItem2.setTag(1);
        navItem2.setOnClickListener(this);
        navItem3 = view.findViewById(R.id.home_nav_3);
        navItem3.setTag(2);
        navItem3.setOnClickListener(this);
        navItem4 = view.findViewById(R.id.home_nav_4);
        navItem4.setTag(3);
        navItem4.setOnClickListener(this);
        navItem5 = view.findViewById(R.id.home_nav_5);
        navItem5.setTag(4);
        navItem5.setOnClickListener(this);
        navItem6 = view.findViewById(R.id.home_nav_6);
        navItem6.setTag(5);
        navItem6.setOnClickListener(this);
        navItem7 = view.findViewById(R.id.home_nav_7);
        navItem7.setTag(6);
        navItem7.setOnClickListener(this);
        navItem8 = view.findViewById(R.id.home_nav_8);
        navItem8.setTag(7);
        navItem8.setOnClickListener(this);
        view.findViewById(R.id.home_nav_2).setOnClickListener(this);
        view.findViewById(R.id.home_nav_3).setOnClickListener(this);
        view.findViewById(R.id.home_nav_4).setOnClickListener(this);
        view.findViewById(R.id.home_nav_5).setOnClickListener(this);
        view.findViewById(R.id.home_nav_6).setOnClickListener(this);
        view.findViewById(R.id.home_nav_7).setOnClickListener(this);
        view.findViewById(R.id.home_nav_8).setOnClickListener(this);

        navIcon1 = (SmartImageView) view.findViewById(R.id.home_nav_1_icon);
        navText1 = (TextView) view.findViewById(R.id.home_nav_1_text);
        navIcon2 = (SmartImageView) view.findViewById(R.id.home_nav_2_icon);
        navText2 = (TextView) view.findViewById(R.id.home_nav_2_text);
        navIcon3 = (SmartImageView) view.findViewById(R.id.home_nav_3_icon);
        navText3 = (TextView) view.findViewById(R.id.home_nav_3_text);
        navIcon4 = (SmartImageView) view.findViewById(R.id.home_nav_4_icon);
        navText4 = (TextView) view.findViewById(R.id.home_nav_4_text);
        navIcon5 = (SmartImageView) view.findViewById(R.id.home_nav_5_icon);
        navText5 = (TextView) view.findViewById(R.id.home_nav_5_text);
        navIcon6 = (SmartImageView) view.findViewById(R.id.home_nav_6_icon);
        navText6 = (TextView) view.findViewById(R.id.home_nav_6_text);
        navIcon7 = (SmartImageView) view.findViewById(R.id.home_nav_7_icon);
        navText7 = (TextView) view.findViewById(R.id.home_nav_7_text);
        navIcon8 = (SmartImageView) view.findViewById(R.id.home_nav_8_icon);
        navText8 = (TextView) view.findViewById(R.id.home_nav_8_text);

        bannerAd = view.findViewById(R.id.banner_ad);
        adImage = (ThreeImagesView) view.findViewById(R.id.iv_ad_image);
        adCloseView = view.findViewById(R.id.iv_ad_close);
    }

    public final void bindHomeData(BannerListParser data) {
        // The data is stored before binding, so clicks still work if binding fails part way
        // through.
        this.navData = data;
        // 设置八个主要按钮
        try {
            navIcon1.setImageUrl(data.banners.get(0).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText1.setText(data.banners.get(0).title);
            navIcon2.setImageUrl(data.banners.get(1).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText2.setText(data.banners.get(1).title);
            navIcon3.setImageUrl(data.banners.get(2).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText3.setText(data.banners.get(2).title);
            navIcon4.setImageUrl(data.banners.get(3).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText4.setText(data.banners.get(3).title);
            navIcon5.setImageUrl(data.banners.get(4).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText5.setText(data.banners.get(4).title);
            navIcon6.setImageUrl(data.banners.get(5).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText6.setText(data.banners.get(5).title);
            navIcon7.setImageUrl(data.banners.get(6).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText7.setText(data.banners.get(6).title);
            navIcon8.setImageUrl(data.banners.get(7).imageUrl, R.drawable.load_image_failed, R.drawable.iconloading, null);
            navText8.setText(data.banners.get(7).title);
        } catch (Exception e) {
        }
    }

    public final void bindBannerAd(AdInfoParser aip) {
        // The ad is shown only when both its image and its URL are non-empty; otherwise visibility
        // stays as the layout sets it.
        if (StringUtils.isEmpty(aip.adImage) || StringUtils.isEmpty(aip.adUrl)) {
            return;
        }
        bannerAd.setVisibility(View.VISIBLE);
        adImage.setRatio(7.11f);
        // An impression is reported on each successful bind, before the image is set.
        AdTracker.reportImpression(aip.pageCensusUrl);
        adImage.setSingleImage(aip.adImage);
        adImage.setOnClickListener(new HomeHeadContentClickListener(this, aip));
    }

    int adHeight = 0;

    /**
     * A null parser returns without showing anything, while an empty list still makes the ads
     * layout visible with no carousel added. When there are carousels, they are copied into an
     * untyped list and a new controller's view is added to the container. That view is then given
     * the items and adHeight.
     */
    public final void bindCarousels(CarouselParser data) {
        if (data == null)
            return;
        int count = data.carousels.size();
        if (count > 0) {
            List views = new ArrayList<>();
            List<Carousel> carousels = data.carousels;
            for (int i = 0; i < carousels.size(); i++) {
                views.add(carousels.get(i));
            }
            headController = new HomeHeadContentController(this, getContext());
            headController.disablePointImage();
            adsContainer.addView(headController.getView(), new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // setData runs after the controller's view is in the container and gets the same
            // height that initViews gave that container.
            headController.setData(views, adHeight);
        }
        adsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The tag set in initViews is the banner index. Only indexes inside the stored list are
        // used, so tapping a button with no banner does nothing.
        int nav = (Integer) v.getTag();
        if (nav >= 0 && nav <= 8 && navData != null && nav < navData.banners.size()) {
            Banner banner = navData.banners.get(nav);
            // openType 1 opens banner.openUrl in the in-app web page under the banner title. Any
            // other openType picks a native screen by openApp, so the screen depends on the data,
            // not on which button was tapped. For example, tag 2 with openType 0 and openApp 4
            // opens HomeTopActivity, and openApp values outside 1 to 8 do nothing.
            if (banner.openType == 1) {
                // 打开网页
                WebViewActivity.openPageWithLogin(getContext(), banner.title, banner.openUrl, "1", false);
            } else {
                switch (banner.openApp) {
                    case 1:
                        // 打开任务中心
                        WelfareTaskLoadingActivity.startWelfareTaskActivity(getContext());
                        break;
                    case 2:
                        // 打开社区
                        HomeCommunityActivity.start(getContext());
                        break;
                    case 3:
                        // 专区
                        WebViewActivity.openPage(getContext(), getContext().getResources().getString(R.string.home_nav_prefecture),
                                "http://www.site.example/top-app/list/WVVFRFUyOQ_D_D", "1");
                        break;
                    case 4:
                        // 打开排行 top
                        HomeTopActivity.start(getContext());
                        break;
                    case 5:
                        // 打开热点
                        HomeGossipActivity.start(getContext());
                        break;
                    case 6:
                        // 打开美图
                        HomeBelleActivity.start(getContext());
                        break;
                    case 7:
                        // 打开视频
                        HomeVideoActivity.start(getContext());
                        break;
                    case 8:
                        // 打开福利社
                        WelfareActivity.start(getContext());
                        break;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        int deltaX = (int) Math.abs(x - lastX);
        int deltaY = (int) Math.abs(y - lastY);

        final ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            // Up and cancel give interception back to the parent and clear the start point for the
            // next gesture.
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                lastX = 0;
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    if (deltaX > deltaY && deltaX > touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
