/*
 * Sets up process-wide services when the application starts and keeps app-wide flags in static
 * fields. onCreate registers push handlers, runs the base setup, creates AppConfig, configures the
 * image loader, reads the guide settings and initializes the file downloader. createStore supplies
 * the database helper. Other classes read and write the static flags: LoadingActivity sets the
 * launch count and force-update flag, and the splash and loading screens check isLoggedIn when
 * deciding what to open.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.lib.app.AbsApplication;
import com.du91.mobilegameforum.lib.store.DatabaseHelperBase;
import com.du91.mobilegameforum.store.DBHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.PushAgent;

public class AppContext extends AbsApplication {

    /**
     * Both guide fields are read from AppConfig during onCreate.
     */
    private static int guideVersion = 0;
    private static boolean guideSeen = false;
    private static boolean loggedIn = false;
    private static boolean adEnabled = false;
    /**
     * These flags start true and have only disable methods here, so once cleared they stay cleared
     * until the process restarts.
     */
    private static boolean firstRun = true;
    private static boolean showTip = true;
    private static boolean showHint = true;
    private static boolean showBadge = true;
    private static boolean showUpdate = true;
    private static boolean forceUpdate = false;
    private static int launchCount = 0;
    private static boolean visitor = false;

    private PushAgent pushAgent;

    /**
     * Instance state, unlike the static flags, reached through the application object.
     */
    private boolean loadingShown = false;

    public static void setLaunchCount(int launchCount) {
        AppContext.launchCount = launchCount;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppContext.loggedIn = loggedIn;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setAdEnabled(boolean adEnabled) {
        AppContext.adEnabled = adEnabled;
    }

    public static void setVisitor(boolean visitor) {
        AppContext.visitor = visitor;
    }

    public static void setForceUpdate(boolean forceUpdate) {
        AppContext.forceUpdate = forceUpdate;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isVisitor() {
        return visitor;
    }

    public static boolean isFirstRun(){
        return firstRun;
    }

    public static void disableFirstRun(){
        firstRun = false;
    }

    public static boolean isShowTip(){
        return showTip;
    }

    public static void disableShowTip(){
        showTip = false;
    }

    public static void disableShowHint() {
        showHint = false;
    }

    public static boolean isShowBadge(){
        return showBadge;
    }

    public static void disableShowBadge(){
        showBadge = false;
    }

    public static boolean isShowUpdate(){
        return showUpdate;
    }

    public static void disableShowUpdate(){
        showUpdate = false;
    }

    public static boolean isForceUpdate(){
        return forceUpdate;
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    public final boolean isLoadingShown(){
        return loadingShown;
    }

    public final void markLoadingShown(){
        loadingShown = true;
    }

    @Override
    public void onCreate() {
        // The push message and notification-click handlers are attached before super.onCreate
        // runs.
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);

        super.onCreate();

        // Must come before the AppConfig.get calls below, which would otherwise return their
        // defaults.
        new AppConfig(this);

        AbsApplication context = getInstance();

        // Disk cache file names are MD5 hashes, and queued load tasks run newest first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).denyCacheImageMultipleSizesInMemory().writeDebugLogs()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);

        // The defaults false and 0 select getBoolean and getInt, so the casts to Boolean and
        // Integer hold.
        guideSeen = (Boolean) AppConfig.get("guide_isguide", false);
        guideVersion = (Integer) AppConfig.get("guide_version", 0);

        FileDownloader.init(getApplicationContext());
        FileDownloadLog.NEED_LOG = true;
        // The second init passes custom parameters whose connection creator comes from
        // DownloadHttpClientFactory.
        FileDownloader.init(getApplicationContext(),
                new DownloadMgrInitialParams.InitCustomMaker().connectionCreator(new DownloadHttpClientFactory(this)));

    }

    @Override
    public final DatabaseHelperBase createStore() {
        // The database helper is built on the application instance returned by getInstance.
        return new DBHelper(getInstance());
    }
}
