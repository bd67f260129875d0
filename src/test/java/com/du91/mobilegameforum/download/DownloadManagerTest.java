/*
 * Exercises the download feature under Robolectric: DownloadTaskHelper stores a row in
 * DownloadInfoStore and queues a FileDownloader task that fetches from StandInServer, which setUp
 * starts, while other tests open DownloadManagerActivity and DownloadingTaskActivity from the
 * intents the app fires. FileDownloader does its work in a service, so hostService builds that
 * service from the next started-service intent, and waitFor keeps hosting it, advancing the main
 * looper and sleeping until a condition holds. The service controller is the one piece of state
 * shared between helpers; it is created lazily and destroyed in tearDown after pauseAll and the
 * global monitor release. Tests compare each saved file with DownloadApi.content and count server
 * fetches of the package path.
 */
package com.du91.mobilegameforum.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.DownloadStatusListener;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.download.adapter.DownloadingAdapter;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.store.DBHelper;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.api.DownloadApi;

/** The download manager: queueing (FileDownloader against the stand-in server), its screens, install. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Package path shared by URL and by fetches, which counts requests made for it.
     */
    private static final String APK = "/standin/apk/promoted.apk";
    private static final String URL = "https://content-api.example" + APK;

    private Application app;
    /**
     * Set by hostService only once the app has started the service; it stays null in tests that
     * never start it, which is why tearDown checks it.
     */
    private ServiceController<FileDownloadService.SharedMainProcessService> service;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // What MainActivity.onDestroy does, then the service goes as Android would stop it.
        FileDownloader.getImpl().pauseAll();
        // Clears any global monitor a test set, such as the one completedDownloadOpensInstaller
        // registers, so it does not stay registered for later tests.
        FileDownloadMonitor.releaseGlobalMonitor();
        if (service != null) {
            service.destroy();
        }
    }

    /** Runs FileDownloader's service once the app has started it, as Android hosts it in this process. */
    private void hostService() {
        // Takes the next started-service intent off the shadow's queue; waitFor calls this on
        // every pass, so a start that happens after the test has begun is still picked up.
        Intent started = shadowOf(app).getNextStartedService();
        // The null check on service keeps a single instance: later start intents are consumed but
        // not hosted again.
        if (started != null && service == null) {
            // create then startCommand(0, 1) runs the lifecycle as Android would: onCreate, then
            // onStartCommand with no flags and start id 1.
            service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create()
                    .startCommand(0, 1);
        }
    }

    /**
     * Checks once, then polls up to 300 times; each pass hosts the service if it has been started,
     * runs main-looper tasks due within 50 ms of virtual time, and sleeps 20 ms of real time so
     * the downloader's own threads can progress. If the condition is still false after about 300 ×
     * 20 ms = 6 s of sleeping, assertTrue fails the test.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 300 && !met; i++) {
            hostService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue(met);
    }

    /** How many times the server was asked for the package. */
    private static long fetches() {
        // Tests read this count before and after an action to show that a new request really
        // reached the server.
        return StandInServer.count(null, APK);
    }

    /**
     * Builds a DownloadInfo with name, icon, package and URL; invalidInfoQueuesNothing blanks
     * packageName to show that such info is refused.
     */
    private static DownloadInfo promoted(String url) {
        DownloadInfo info = new DownloadInfo();
        info.gameName = "Promoted Game";
        info.iconUrl = "https://content-api.example/standin/img/promoted.png";
        info.packageName = "com.example.promoted";
        info.downloadUrl = url;
        return info;
    }

    /**
     * Writes a row straight into DownloadInfoStore, bypassing DownloadTaskHelper, so no download
     * starts; file_size 2048 is what the installed tab later shows as 2K, and the path is a file
     * in the cache dir named after the game.
     */
    private void addRow(int id, String name, String packageName, int status) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("pagename", packageName);
        values.put("url", URL);
        values.put("file_size", 2048);
        values.put("path", new File(app.getCacheDir(), name).getPath());
        values.put("status", status);
        DownloadInfoStore.insert(app, DownloadInfoTable.class, values);
    }

    /** All texts shown under view, "|"-separated. */
    private static String texts(View view) {
        // A TextView ends the recursion with its text and a trailing "|"; a ViewGroup contributes
        // its children depth first, and any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static int backgroundOf(View view) {
        // Resource id the background drawable was created from; tests compare it with drawable ids
        // to read a button's state.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private <T> T open(Class<T> type) {
        // Takes the next activity intent the app fired and checks that it targets type before
        // building it, so launching the wrong screen fails here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume; the raw Class cast is needed because
        // buildActivity expects an Activity subclass.
        T activity = (T) Robolectric.buildActivity((Class) type, intent).setup().get();
        // Hosts the service in case opening the screen started it, then idles so that work posted
        // during startup runs before any assertion.
        hostService();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void addTaskQueuesDownloadOfServedFile() throws Exception {
        // An array cell so the lambda can record the last count it was given.
        final int[] counted = {0};
        CountListener listener = count -> counted[0] = count;
        // The listener is registered only around addTask, so the count it records comes from
        // queueing this one task.
        DownloadTaskHelper.addListener(listener);
        long fetched = fetches();
        final int id = DownloadTaskHelper.addTask(app, promoted(URL));
        DownloadTaskHelper.removeListener(listener);

        assertEquals(app.getString(R.string.add_download_task_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, counted[0]);
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        assertEquals("com.example.promoted", row.pageName);
        // Status 0 is the state the downloading tab lists, as
        // managerShowsDownloadingAndInstalledTabs shows.
        assertEquals(0, row.status);
        // The id addTask returns is also the FileDownloader task id, which is queried together
        // with the row's path.
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.completed);
        assertArrayEquals(DownloadApi.content(APK), Files.readAllBytes(new File(row.path).toPath()));
        // A higher fetch count shows that the bytes came from a new request.
        assertTrue(fetches() > fetched);
    }

    @Test
    public void invalidInfoQueuesNothing() {
        DownloadInfo info = promoted(URL);
        info.packageName = "";
        // 0 is the refusal value; nothing is stored at status 0 and no toast appears.
        assertEquals(0, DownloadTaskHelper.addTask(app, info));
        assertTrue(DownloadInfoStore.queryByStatus(app, 0).isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerShowsDownloadingAndInstalledTabs() {
        // Status 0 rows belong to the downloading tab and status 1 rows to the installed tab; only
        // the puzzle package is installed below.
        addRow(11, "Racer", "com.example.racer", 0);
        addRow(12, "Puzzle", "com.example.puzzle", 1);
        addRow(13, "Removed", "com.example.removed", 1);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzle";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Only puzzle is registered with the shadow package manager, so the removed row counts as
        // no longer installed.
        shadowOf(app.getPackageManager()).installPackage(installed);

        DownloadManagerActivity.startOnInstalledTab(app);
        DownloadManagerActivity activity = open(DownloadManagerActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // startOnInstalledTab selects page 1, the second tab.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("下载中|已安装|", texts(activity.findViewById(R.id.indicator)));
        // The installed tab drops the app no longer installed; the downloading tab lists status 0.
        String shown = texts(pager);
        assertTrue(shown, shown.contains("Puzzle|2K|"));
        assertFalse(shown, shown.contains("Removed"));
        assertTrue(shown, shown.contains("Racer|"));
        // Besides hiding row 13, the installed tab deletes it from the store.
        assertEquals(null, DownloadInfoStore.getById(app, 13));
    }

    @Test
    public void pauseAndResumeFromDownloadingList() throws Exception {
        // The server answers after a second, so the row is still downloading when tapped.
        final int id = DownloadTaskHelper.addTask(app, promoted(URL + "?wait=1000"));
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        // Waits for the downloader's service connection so that the task is running there when the
        // screen reads its state.
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
        DownloadManagerActivity.start(app);
        DownloadManagerActivity activity = open(DownloadManagerActivity.class);
        final View function = activity.findViewById(R.id.function);
        // The same button shows download_pause while running, download_start when paused and
        // download_install once complete.
        assertEquals(R.drawable.download_pause, backgroundOf(function));

        function.performClick();
        waitFor(() -> backgroundOf(function) == R.drawable.download_start);
        // Resume once the paused download has let go of its slow request.
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.paused);
        Thread.sleep(200);

        function.performClick();
        waitFor(() -> backgroundOf(function) == R.drawable.download_install);
        // After resuming, the file holds exactly the served bytes.
        assertArrayEquals(DownloadApi.content(APK), Files.readAllBytes(new File(row.path).toPath()));
    }

    @Test
    public void downloadEndingOffScreenLeavesItsRowTrackedRightly() throws Exception {
        final int id = DownloadTaskHelper.addTask(app, promoted(URL + "?wait=1000"));
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
        DownloadManagerActivity.start(app);
        DownloadManagerActivity activity = open(DownloadManagerActivity.class);
        // Looks through the pager's fragments for the downloading page; if none is found, the
        // adapter read below throws a NullPointerException.
        DownloadingFragment downloading = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page instanceof DownloadingFragment)
                downloading = (DownloadingFragment) page;
        final DownloadingAdapter adapter = downloading.adapter;
        assertTrue(adapter.isTracked(id));

        // The list scrolls: the row's holder now shows another download.
        addRow(11, "Racer", "com.example.racer", 0);
        // Replacing the items with row 11 alone rebinds the holder, as scrolling would, so task id
        // no longer has a visible row.
        adapter.setItems(Collections.singletonList(DownloadInfoStore.getById(app, 11)));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Pauses through FileDownloader directly rather than through the row's button.
        FileDownloader.getImpl().pause(id);
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.paused);
        // Start-all may start it again.
        waitFor(() -> !adapter.isTracked(id));
        Thread.sleep(200);

        // Started again as start-all starts it, it completes with no row showing it and stays counted.
        FileDownloader.getImpl().create(row.url).setPath(row.path).setListener(adapter.downloadListener).start();
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.completed);
        // Tracking must resume when the task completes, even though no row shows it.
        waitFor(() -> adapter.isTracked(id));
    }

    @Test
    public void databaseOfVersionSixGainsTheDownloadAndPackageTables() {
        // The file DBHelper opens; creating it at version 6 makes DBHelper run its upgrade from 6
        // instead of a fresh create.
        File file = app.getDatabasePath("com_du91_mobilegameforum_3.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(6);
        old.close();

        // Opening for write runs the upgrade from version 6.
        SQLiteDatabase upgraded = new DBHelper(app).getWritableDatabase();
        // Each query throws if its table is missing, and that is the only check made here.
        upgraded.query("downloadinfo", null, null, null, null, null, null).close();
        upgraded.query("package_info", null, null, null, null, null, null).close();
        upgraded.close();
    }

    @Test
    public void taskDetailOffersInstallOnceComplete() throws Exception {
        final int id = DownloadTaskHelper.addTask(app, promoted(URL), true);
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        // Waits for completion first, so the detail screen opens on a finished task.
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.completed);

        DownloadingTaskActivity.start(app, id);
        DownloadingTaskActivity activity = open(DownloadingTaskActivity.class);
        assertEquals("Promoted Game", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        View install = activity.findViewById(R.id.action_btn);
        // A completed task shows the install drawable on the action button.
        assertEquals(R.drawable.transfer_btn_install, backgroundOf(install));
        install.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        // Install starts an activity for the downloaded file with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(row.path, installer.getData().getPath());
    }

    @Test
    public void completedDownloadOpensInstaller() throws Exception {
        // As MainActivity.onCreate registers it.
        FileDownloadMonitor.setGlobalMonitor(DownloadStatusListener.getInstance(app));
        final int id = DownloadTaskHelper.addTask(app, promoted(URL), true);
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        final Intent[] installer = new Intent[1];
        // The assignment inside the condition keeps the first activity intent seen, which must be
        // the installer opened when the download completed.
        waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(row.path, installer[0].getData().getPath());
    }
}
