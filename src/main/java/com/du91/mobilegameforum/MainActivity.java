/*
 * Hosts the app's four main tabs in a non-swiping view pager driven by a bottom radio group, and
 * wires push, download monitoring and an install request at start-up. onCreate starts the push
 * agent, marks the main screen as alive in AppContext, installs a global download monitor and
 * builds the fragments in fixed pager order: choiceness, gift, community, welfare. onNewIntent
 * reads the "index" and "page" string extras to pick a tab and a sub-page, and onResume opens
 * download screens from counters kept in AppContext. Package-level static helpers expose the red
 * dot, guide flags, badge counts and a delayed check to other classes in the package. onDestroy
 * clears the alive flag and releases the download service and monitor.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.abs.TabPagerAdapter;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.download.DownloadManagerActivity;
import com.du91.mobilegameforum.download.DownloadingTaskActivity;
import com.du91.mobilegameforum.gift.GiftFragment;
import com.du91.mobilegameforum.home.HomeChoicenessFragment;
import com.du91.mobilegameforum.home.HomeCommunityFragment;
import com.du91.mobilegameforum.home.HomeFragment;
import com.du91.mobilegameforum.home.request.AppDownRequest;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.viewpager.NoScrollViewPager;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainActivity extends AbsFragmentActivity {
	
	private PushAgent pushAgent;
	
	/**
	 * The extras are strings parsed later by onNewIntent with Integer.valueOf; index 1 and page 0
	 * select the gift tab and its first page there, while onCreate ignores them and always opens
	 * on home.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("index", String.valueOf(1));
        intent.putExtra("page", String.valueOf(0));
		context.startActivity(intent);
	}
	
	NoScrollViewPager mainViewPager;
	private RadioGroup toolbarRadioGroup;
	private TabPagerAdapter tabPagerAdapter;
	View communityButton;
	private View giftButton;
	View discoverRedDot;

	/**
	 * Fills [x, y] with the button's screen position in pixels; the values only mean something
	 * after the button has been laid out.
	 */
	private int[] getCommunityButtonLocation() {
		int[] location = new int[2];
		communityButton.getLocationOnScreen(location);
		return location;
	}

	static int[] communityButtonLocation(MainActivity activity) {
		return activity.getCommunityButtonLocation();
	}

	// Shows the red dot, padded to sit right of the community button's centre.
	static void showDiscoverRedDot(MainActivity activity) {
		activity.discoverRedDot.setVisibility(View.VISIBLE);
		// Left padding is dot left + button x + half the button width + 15; for example 0 + 270 +
		// 180/2 + 15 gives 375 px. Top padding is the dot's top plus half its height.
		int left = activity.discoverRedDot.getLeft() + activity.getCommunityButtonLocation()[0]
				+ activity.communityButton.getWidth() / 2 + 15;
		int top = activity.discoverRedDot.getTop();
		int height = activity.discoverRedDot.getHeight();
		activity.discoverRedDot.setPadding(left, top + height / 2, 0, 0);
	}

	/**
	 * Always returns true.
	 */
	static boolean markGiftGuideShown(MainActivity activity) {
		activity.giftGuideShown = true;
		return true;
	}

	// Unread system, post and friend notices, as AppSettings keeps them.
	static int[] getUnreadCounts(MainActivity activity) {
		return new int[] {AppSettings.getMainBadgeCount(), AppSettings.getSubBadgeCount(),
				AppSettings.getTabBadgeCount()};
	}

	static void refreshBadges(MainActivity activity) {
		activity.scheduleCheck(activity.showRedDotRunnable);
	}

	/**
	 * handler comes from the base class. Removing the callback first collapses repeated calls, so
	 * calls at 0 ms and 1500 ms give a single run at 3500 ms.
	 */
	final void scheduleCheck(Runnable check) {
		handler.removeCallbacks(check);
		handler.postDelayed(check, 2000);
	}

	static void hideDiscoverRedDot(MainActivity activity) {
		activity.discoverRedDot.setVisibility(View.INVISIBLE);
	}

	/**
	 * Always returns true.
	 */
	static boolean markDiscoverGuideShown(MainActivity activity) {
		activity.discoverGuideShown = true;
		return true;
	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;
	
	@Override
	public void onBackPressed() {
		// Exits only if the previous press was within 2000 ms; a press at 10,000 then one at
		// 11,500 (1500 ms apart) finishes the activity.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.show(this, R.string.press_back_again_for_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Push setup runs before super.onCreate inside its own try, so any failure there is only
		// logged and the screen is still built.
		try {
			pushAgent = PushAgent.getInstance(this);
			pushAgent.onAppStart();
			pushAgent.enable();
			pushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// NavigationReceiver reads this flag to open push targets directly instead of going
		// through LoadingActivity; onDestroy sets it back to false.
		AppContext.setLoggedIn(true);
		super.onCreate(savedInstanceState);
		
		// Released again in onDestroy, so the monitor lives as long as this activity.
		FileDownloadMonitor.setGlobalMonitor(DownloadStatusListener.getInstance(this));

		setContentView(R.layout.activity_main_layout);

		mainViewPager = (NoScrollViewPager) findViewById(R.id.main_viewpager1);
		toolbarRadioGroup = (RadioGroup) findViewById(R.id.toolbar_rgp);
		communityButton = findViewById(R.id.toolbar_community_btn);
		giftButton = findViewById(R.id.toolbar_gift_btn);
		discoverRedDot = findViewById(R.id.red_dot_discover);
		
		discoverRedDot.setVisibility(View.INVISIBLE);

		// The listener is attached before the home button is checked below, so that first check
		// passes through it like a tap.
		toolbarRadioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

		tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

		// The order of adds fixes pager positions 0 to 3, which must match the index cases in
		// onNewIntent and the toolbar buttons.
		HomeChoicenessFragment firstFragment = new HomeChoicenessFragment();
		fragments.add(firstFragment);
		GiftFragment secondFragment = new GiftFragment();
		fragments.add(secondFragment);

		HomeCommunityFragment thirdFragment = new HomeCommunityFragment();
		fragments.add(thirdFragment);

		WelfareTaskFragment fourthFragment = new WelfareTaskFragment();
		fragments.add(fourthFragment);

		tabPagerAdapter.setFragments(fragments);
		mainViewPager.setAdapter(tabPagerAdapter);

		toolbarRadioGroup.check(R.id.toolbar_home_btn);
		
		onNewRequestHandle(AppDownRequest.create(this)
				.execute(new MainInstallCallback(this)));
		
		// Reads the first line of the md5config entry packed in the APK, if present.
		String sourcePath = this.getApplicationInfo().sourceDir;
		ZipFile zf = null;
		
		try {
			// Only the first entry whose name starts with the prefix is handled and the loop then
			// stops; zero-size entries are not opened. The ZipFile is closed in finally even when
			// reading throws.
			zf = new ZipFile(sourcePath);
			Enumeration<?> entries = zf.entries();
			ZipEntry ze = null;
			while (entries.hasMoreElements()) {
				ze = (ZipEntry) entries.nextElement();
				if (ze.getName().startsWith("META-INF/md5config")) {
					if (ze.getSize() > 0) {
						BufferedReader br = new BufferedReader(new InputStreamReader(zf.getInputStream(ze)));
						br.readLine();
						br.close();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// From here on, push taps are routed through LoadingActivity because AppContext no longer
		// reports the main screen as alive.
		AppContext.setLoggedIn(false);

		FileDownloader.getImpl().unBindService();
		
		FileDownloadMonitor.releaseGlobalMonitor();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Each extra is parsed in its own try; a missing or non-numeric value throws inside
		// Integer.valueOf, is swallowed, and the previous value is kept.
		try {
			selectedIndex = Integer.valueOf(intent.getStringExtra("index"));
		} catch (Exception e) {
		}
		try {
		pageIndex = Integer.valueOf(intent.getStringExtra("page"));
		} catch (Exception e) {
		}
		// Values outside 0 to 3 leave the current tab unchanged.
		switch (selectedIndex) {
		case 0:
			toolbarRadioGroup.check(R.id.toolbar_home_btn);
			break;
		case 1:
			toolbarRadioGroup.check(R.id.toolbar_gift_btn);
			break;
		case 2:
			toolbarRadioGroup.check(R.id.toolbar_community_btn);
			break;
		case 3:
			toolbarRadioGroup.check(R.id.toolbar_welfare_btn);
			break;
		}
		
		// The sub-page is applied only when the fragment at that position has the expected type.
		if (selectedIndex == 0) {
			Fragment fragment = tabPagerAdapter.getItem(selectedIndex);
			if (fragment instanceof HomeFragment) {
				((HomeFragment) fragment).setCurrentTab(pageIndex);
			}
		} else if (selectedIndex == 1) {
			Fragment fragment = tabPagerAdapter.getItem(selectedIndex);
			if (fragment instanceof GiftFragment) {
				((GiftFragment) fragment).selectPage(pageIndex);
			}
		} else if (selectedIndex == 3) {
			tabPagerAdapter.getItem(selectedIndex);
		}
	};

	private int pageIndex = 0;

	@Override
	protected void onResume() {
		super.onResume();
		
		// A non-zero launch count is reset to 0 and handed to DownloadingTaskActivity, so a count
		// of 3 opens it once with 3. Only when the count is 0 does a pending forced update open
		// DownloadManagerActivity, and that flag is cleared first so it fires once.
		int newTaskCount  = AppContext.getLaunchCount();
		if(newTaskCount == 0){
			if(AppContext.isForceUpdate()){
				AppContext.setForceUpdate(false);
				DownloadManagerActivity.start(this);
			}
		}else{
			AppContext.setLaunchCount(0);
			DownloadingTaskActivity.start(this, newTaskCount);
		}
	}

	/**
	 * Filled once in onCreate; list position equals pager position.
	 */
	private List<android.support.v4.app.Fragment> fragments = new ArrayList<Fragment>();
	
	/**
	 * Persists across intents, so a bad "index" extra reuses the last selected tab.
	 */
	int selectedIndex = 0;
	
	boolean discoverGuideShown = false;
	
	boolean giftGuideShown = false;
	
	/**
	 * Posted through scheduleCheck by refreshBadges.
	 */
	Runnable showRedDotRunnable = new MainTabRunnable(this);
}
