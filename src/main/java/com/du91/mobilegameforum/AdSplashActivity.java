/*
 * Shows a cached recommendation image as a full-screen splash, then opens the activities queued in
 * the "start_info" bundles. initViews collects those bundles and looks up the cached
 * recommendation and its image file. It then either shows the image, reports an impression and
 * posts a timeout, or routes on at once. The timeout is removed in onPause and posted again in
 * onResume, and the enter and skip buttons also end in routeAndFinish.
 */
package com.du91.mobilegameforum;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.loadrecommend.cache.RecommendImageCache;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.ad.report.AdTracker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdSplashActivity extends AbsActivity {
    private static final int DELAY = 1000;

    /**
     * Bundles of the activities to open after the splash, in intent order; null entries are
     * skipped while filling it.
     */
    private List<Bundle> startInfos = new ArrayList();

    private ImageView splashImage;

    private LoadRecommendItem recommendInfo;

    // 广告超时任务
    private Runnable timeoutTask = new AdSplashRunnable(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_ad_splash_layout);

        splashImage = (ImageView) findViewById(R.id.ad_splash);

        setClickListeners(this, R.id.enter, R.id.skip);

        if (getIntent() != null && getIntent().getExtras() != null){
            // A missing extra leaves startInfos empty.
            ArrayList<Bundle> bundles = getIntent().getExtras().getParcelableArrayList("start_info");
            {
                if(bundles != null){
                    for(Bundle bundle : bundles){
                        if(bundle != null){
                            startInfos.add(bundle);
                        }
                    }
                }
            }
        }

        // 获取图片
        RecommendManager.getInstance(this);
        recommendInfo = RecommendManager.getCachedRecommend(this);
        if (recommendInfo != null){
            File file = RecommendImageCache.getCacheFile(this, recommendInfo);
            // No image file on disk means there is nothing to show, so the splash is skipped right
            // away.
            if (file == null || !file.exists()){
                routeAndFinish();
            } else {
                splashImage.setImageURI(Uri.fromFile(file));
                if (!StringUtils.isEmpty(recommendInfo.imageUrl)) {
                    // 上报展示
                    AdTracker.reportImpression(recommendInfo.imageUrl);
                }
                // The wait is sort seconds: a sort of 3 gives 3 * 1000 = 3000 ms before
                // timeoutTask runs, and a sort of 0 gives no wait.
                postToHandlerDelayed(timeoutTask, recommendInfo.sort * DELAY);
            }
        } else {
            routeAndFinish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.enter:
                if (recommendInfo != null) {
                    // 点击上报
                    AdTracker
                            .reportClick(recommendInfo.summary);
                    // Routing runs before the web page opens, so the queued activities are started
                    // first and the page is started after them while this activity finishes.
                    routeAndFinish();

                    WebViewActivity.openPageWithLogin(this, recommendInfo.title, recommendInfo.url, "0", false);
                }
                break;
            case R.id.skip:
                // The pending timeout is dropped first so it cannot route a second time after the
                // skip.
                removeFromHandler(timeoutTask);
                routeAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timeout must not fire while the activity is in the background.
        removeFromHandler(timeoutTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted again on return, so the shown ad still times out after a pause.
        if (recommendInfo != null && !isFinishing()) {
            removeFromHandler(timeoutTask);
            postToHandlerDelayed(timeoutTask, recommendInfo.sort * DELAY);
        }
    }

    /**
     * With no queued bundles, a single null-bundle start opens the default screen. Otherwise a
     * logged-out user also gets that default screen first, and then each queued bundle is started
     * in order; both branches finish the splash.
     */
    final void routeAndFinish() {
        if(startInfos.size() <= 0){
            ActivityBundles.startActivity(this, null);
            finish();
        }else{
            if(!AppContext.isLoggedIn()){
                ActivityBundles.startActivity(this, null);
            }
            for(int i = 0; i < startInfos.size(); i++){
                ActivityBundles.startActivity(this, startInfos.get(i));
            }
            finish();
        }
    }
}
