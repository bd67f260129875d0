/*
 * Runs the launch screen: it gathers what to open after loading, starts background work, then
 * moves on to the ad splash or straight to the target activities. initViews reads an optional
 * config entry from the app package and queues deep-link and bundle extras into startInfos. It
 * also records the start time, makes a three-count latch and asks RecommendManager for the cached
 * and refreshed recommendation. onResume starts the background work once, and onPreloadFinished
 * keeps the screen up at least one second before proceedToNext. proceedToNext sets the update
 * flags, and handleRecommend then picks the splash, a retry or direct dispatch.
 */
package com.du91.mobilegameforum;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.AccountPrefs;
import com.du91.mobilegameforum.home.request.NewTaskRequest;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.loadrecommend.cache.RecommendImageCache;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.service.config.ConfigCenter;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.data.LocalDataLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LoadingActivity extends AbsActivity {

	/**
	 * When true, handleRecommend never opens the splash and goes through its retries to direct
	 * dispatch.
	 */
	public static boolean alreadyLaunched = false;
	
	/**
	 * Keeps onResume from starting the background work a second time.
	 */
	private boolean loginAttempted = false;
	
	private LoadRecommendItem recommendInfo;
	
	/**
	 * Bundles for the activities to open once loading ends; null bundles are never added.
	 */
	private ArrayList<Bundle> startInfos = new ArrayList<Bundle>(2);
	
	/**
	 * Created with a count of three in initViews; checkAutoLogin counts it down once.
	 */
	CountDownLatch readyLatch;
	
	long startTime = 0;
	
	/**
	 * Counts image-not-ready retries in handleRecommend.
	 */
	private int retryCount = 0;
	
	boolean firstLaunch = true;
	int launchCount = 0;
	
	private void addStartInfo(Bundle startInfo){
		if(startInfo != null){
			startInfos.add(startInfo);
		}
	}
	
	private void handleRecommend(LoadRecommendItem recommendItem){

		// A null file means there is no image to wait for, so loading ends at once.
		File file = RecommendImageCache.getCacheFile(this, recommendItem);
		if(file == null){
			dispatchStartInfos();
			finish();
			return;
		}
		// An existing file opens the splash, which gets the queued bundles under "start_info" only
		// when there are some.
		if(file.exists() && !alreadyLaunched){
			Intent intent = new Intent(LoadingActivity.this, AdSplashActivity.class);
			if(startInfos.size() > 0){
				intent.putParcelableArrayListExtra("start_info", startInfos);
			}
			startActivity(intent);
			finish();
		}else if(retryCount < 3){ // 图片尚未就绪时最多重试3次
			// retryCount goes 0, 1, 2 through three retries one second apart, and at 3 the wait
			// gives up, so the image gets about three extra seconds to arrive.
			retryCount++;
			postToHandlerDelayed(new LoadingRecommendRunnable(this, recommendItem), 1000L);
		}else{
			dispatchStartInfos();
			finish();
		}
	}

	/**
	 * Starts activities without finishing; callers finish when needed. A logged-out user gets the
	 * default screen started before the queued ones.
	 */
	private void dispatchStartInfos() {
		if(startInfos.size() <= 0){
			ActivityBundles.startActivity(this, null);
		}else{
			if(!AppContext.isLoggedIn()){
				ActivityBundles.startActivity(this, null);
			}
			for(int i = 0; i < startInfos.size(); i++){
				ActivityBundles.startActivity(this, startInfos.get(i));
			}
		}
	}

	static void onLoadingReady(LoadingActivity activity) {
		onPreloadFinished(activity);
	}

	static void showRecommendItem(LoadingActivity activity, LoadRecommendItem recommendItem) {
		activity.handleRecommend(recommendItem);
	}

	/**
	 * The promoted download is settled: loading goes on as soon as the latch is released.
	 */
	static void continueLoading(LoadingActivity activity) {
		activity.firstLaunch = false;
	}

	/**
	 * Without a config the cached recommendation is dropped, so proceedToNext asks for the latest.
	 */
	static void onRecommendFailed(LoadingActivity activity) {
		activity.recommendInfo = null;
	}

	static void onPreloadFinished(LoadingActivity activity) {
		ActivityBundles.clearLoginState(activity);
		// 加载页至少停留1秒
		long delay = 1000L - (System.currentTimeMillis() - activity.startTime);
		// delay is what remains of the first second: starting 400 ms ago gives 1000 - 400 = 600 ms
		// to wait, and starting 1000 ms or more ago goes on at once.
		if(delay <= 0L){
			activity.proceedToNext();
		}else{
			activity.postToHandlerDelayed(new LoadingRunnable(activity), delay);
		}
	}

	final void proceedToNext() {
		// firstLaunch is cleared in initViews when the package holds no config text, and by
		// continueLoading. While it stays set, the launch count is stored and no forced update is
		// flagged; otherwise a nonzero launchCount flags a forced update.
		if(firstLaunch){
			AppContext.setLaunchCount(launchCount);
			AppContext.setForceUpdate(false);
		}else if(launchCount != 0){
			AppContext.setForceUpdate(true);
		}else{
			AppContext.setForceUpdate(false);
		}
		// A cached recommendation is used first, and only without one is the latest asked for.
		if(recommendInfo != null){
			handleRecommend(recommendInfo);
		}else{
			RecommendManager.getInstance(this);
			LoadRecommendItem recommendItem = RecommendManager.getLatestRecommend(this);
			if(recommendItem != null){
				handleRecommend(recommendItem);
			}else{
				dispatchStartInfos();
				finish();
			}
		}
	}

	static void checkAutoLogin(LoadingActivity activity) {
		// With a saved token, auto login is tried if the account manager is logged out; if it is
		// already logged in, only a toast is shown.
		if(AccountPrefs.loadToken(activity) != null){
			if(!AccountManager.instance().isLoggedIn()){
				AccountManager.instance().autoLogin(activity);
			}else{
				ToastUtils.show(activity, R.string.login_auto_success);
			}
		}
		// Counted down whether or not a token exists.
		activity.readyLatch.countDown();
	}

	static void loadLocalData(LoadingActivity activity) {
		LocalDataLoader.getInstance().load(activity, new LoadingDataCallback(activity));
	}

	@Override
	protected final void initViews() {
			setContentView(R.layout.activity_loading_layout);
			// The installed package file is opened as a zip to look for the config entry.
			String sourcePath = getApplicationInfo().sourceDir;
			ZipFile zipfile = null;
			ZipEntry zipEntry = null;
			try {
				zipfile = new ZipFile(sourcePath);
				Enumeration<?> entries = zipfile.entries();

				String content = "";
				while (entries.hasMoreElements()) {
					zipEntry = ((ZipEntry) entries.nextElement());
					// Only the first entry whose name starts with this prefix is read, and its
					// lines are joined with no separator, e.g. "ab" and "cd" give "abcd".
					if (zipEntry.getName().startsWith("META-INF/md5config")) {
						if (zipEntry.getSize() > 0) {
							BufferedReader bf = new BufferedReader(
									new InputStreamReader(
											zipfile.getInputStream(zipEntry)));
							String tempString = null;
							while ((tempString = bf.readLine()) != null) {
								content += tempString;
							}
							bf.close();
						}
						break;
					}
				}

				content = content.trim();
				// No config text means there is nothing to wait for on this launch.
				if (StringUtils.isEmpty(content)) {
					firstLaunch = false;
				} else {
					onNewRequestHandle(NewTaskRequest.create(this, content).execute(
							new LoadingMetaCallback(this)));
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (zipfile != null) {
					try {
						zipfile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Errors reading the link are ignored so loading still goes on.
			try {
				Uri data = getIntent().getData();
				if (data != null) {
					String pageType = data.getQueryParameter("type");
					String paramId = data.getQueryParameter("id");
					// A link with type "ka" queues a gift detail screen for the given id;
					// "download" with an id sends a request instead of queuing a bundle.
					if ("ka".equals(pageType)) {
						addStartInfo(ActivityBundles.giftDetailBundle(paramId, ""));
					} else if ("download".equals(pageType)) {
						if (!StringUtils.isEmpty(paramId)) {
							onNewRequestHandle(NewTaskRequest.create(this,
									paramId).execute(
									new LoadingDataCallback(this)));
						}
					}
				}
			} catch (Exception e) {
			}
				// The "bundle" extra is queued after any link bundle, so it opens after it.
				addStartInfo(getIntent().getBundleExtra("bundle"));
			
			startTime = System.currentTimeMillis();
			// startTime is taken after the package read and link handling, so those do not count
			// toward the one-second minimum.
			readyLatch = new CountDownLatch(3);
			RecommendManager.getInstance(this);
			recommendInfo = RecommendManager.getCachedRecommend(this);
			RecommendManager.getInstance(this).refresh(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatusBar();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        // A relaunch while this screen is up adds its bundle to the same queue.
        Bundle startInfo = intent.getBundleExtra("bundle");
        if(startInfo != null){
            addStartInfo(startInfo);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// When already logged in, dispatch runs at once; this path does not finish the activity.
		if(AppContext.isLoggedIn()){
			dispatchStartInfos();
		}else if(!loginAttempted){
			loginAttempted = true;
			LoadingAwaitTask awaitTask = new LoadingAwaitTask(this);
			// From Honeycomb on, the await task goes on the thread pool, so it is not queued
			// behind other AsyncTasks on the serial executor.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				awaitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}else{
				awaitTask.execute(new Void[0]);
			}
			InstalledAppStore.getInstance().reload(this, new LoadingCountdownListener(this));
			ConfigCenter.getInstance(this).requestConfig(new LoadingLifecycleListener(this));
		}
	}
}
