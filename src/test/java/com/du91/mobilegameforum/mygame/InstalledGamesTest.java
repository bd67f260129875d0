/*
 * Checks how installed packages reach the server and the local tables. Starting the loading screen
 * uploads installed packages as name,versionCode,versionName,label entries and stores the matched
 * forum games. InstalledAppStore.reload must report success only after those games are stored, and
 * PackageMonitor marks a matching download row on install and deletes it on removal. Tests install
 * one package into Robolectric's package manager and count uploads by decoding the pagename
 * parameter of recorded /sy/search/find requests. Table rows are read back through
 * InstalledAppStore.query.
 */
package com.du91.mobilegameforum.mygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.LoadingActivity;
import com.du91.mobilegameforum.common.listener.ActionListener;
import com.du91.mobilegameforum.store.DBProvider;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.ad.InstalledChangeListener;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;
import com.du91.mobilegameforum.store.table.MyGameTable;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import standin.StandInServer;

/** Installed games: the scan at start, and the package monitor on install and removal. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InstalledGamesTest {
    /**
     * The package name used by install(), the broadcast URI, the upload entries and the row
     * lookups.
     */
    private static final String GAME = "com.example.game201";
    private Context context;
    /**
     * Counts onInstalledChanged callbacks while the listener is bound in the install and removal
     * test.
     */
    private int changes;

    @Before
    public void setUp() {
        StandInServer.start();
        // Registers DBProvider under the "com.du91.mobilegameforum.db" authority so the store
        // classes can resolve it in these tests.
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        context = RuntimeEnvironment.getApplication();
        // The main screen of an earlier test in this JVM is gone.
        AppContext.setLoggedIn(false);
    }

    /**
     * Polls up to 400 times. Each round advances the main looper by 50 ms of virtual time and
     * sleeps 10 ms of real time so other threads can post their results, about 4 seconds of real
     * sleep in all.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // One more check after the loop turns a timeout into a failed assertion.
        assertTrue(condition.call());
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.versionCode = 12;
        info.versionName = "1.2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "王者征途";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The system's package broadcast to the monitor the manifest registers. Robolectric keeps that
     * filter's actions but drops its "package" data scheme, so the registered receiver is called.
     */
    private void broadcast(String action) {
        // The data URI is "package:" plus GAME, the form the receiver gets with a package action.
        Intent intent = new Intent(action, Uri.parse("package:" + GAME));
        // Only registered receivers that are PackageMonitor instances with this action in their
        // filter are called, each directly with the test's context.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (registered.broadcastReceiver instanceof PackageMonitor && registered.intentFilter.hasAction(action))
                registered.broadcastReceiver.onReceive(context, intent);
    }

    /** How often the server was sent entry in a pagename list (the app url-encodes the list). */
    private static int uploads(String entry) throws Exception {
        int n = 0;
        for (Map<String, Object> request : StandInServer.requests())
            if ("/sy/search/find".equals(request.get("path")) && URLDecoder.decode(
                    String.valueOf(((Map<?, ?>) request.get("params")).get("pagename")), "UTF-8").contains(entry))
                n++;
        return n;
    }

    private int count(Class<? extends com.du91.mobilegameforum.lib.store.table.BaseTable> table, String where, String arg) {
        // try-with-resources closes the cursor once its rows are counted; the where clause takes
        // its one bound argument from arg.
        try (Cursor cursor = InstalledAppStore.query(context, table, where, new String[] {arg}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void theStartUploadsInstalledPackagesAndKeepsTheirForumGames() throws Exception {
        install();
        // The count before the start is a baseline, so only uploads made after it satisfy the wait
        // below.
        int sent = uploads(GAME + ",12,1.2.0,王者征途");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        await(() -> uploads(GAME + ",12,1.2.0,王者征途") > sent);
        // The upload is waited for first, then the MyGameTable row with fid 101 that the answer to
        // it yields.
        await(() -> count(MyGameTable.class, "fid = ?", "101") == 1);
    }

    @Test
    public void aReloadReportsSuccessOnlyOnceTheUploadedGamesAreKept() throws Exception {
        install();
        final List<String> calls = new ArrayList<>();
        InstalledAppStore.getInstance().reload(context, new ActionListener() {
            public void onSuccess() {
                // The count is taken inside onSuccess, so the recorded text shows how many games
                // were stored at the moment success was reported.
                calls.add("success, games kept: " + count(MyGameTable.class, "fid = ?", "101"));
            }

            public void onFailure() {
                calls.add("failure");
            }
        });
        await(() -> !calls.isEmpty());
        // One more second of main looper time gives any second callback a chance to run; the list
        // must still hold exactly the one success entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[success, games kept: 1]", calls.toString());
    }

    @Test
    public void anInstallMarksItsDownloadAndARemovalDropsIt() throws Exception {
        // Baseline of find requests before the loading screen runs its scan.
        int scans = uploads("");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> uploads("") > scans);
        // The monitor uploads new packages only once the loading screen is done.
        await(loading::isFinishing);
        // The counting listener is bound here, and unbindAll later removes it so the removal can
        // be shown to add no further counts.
        ListenerBinder binder = new ListenerBinder();
        binder.bindListener(new InstalledChangeListener() {
            public void onInstalledChanged() {
                changes++;
            }
        });
        // A download row for the same package with status 0; the install broadcast must turn it
        // into status 1.
        ContentValues row = new ContentValues();
        row.put("name", "王者征途");
        row.put("pagename", GAME);
        row.put("file_size", 100);
        row.put("status", 0);
        DownloadInfoStore.insert(context, DownloadInfoTable.class, row);

        install();
        int sent = uploads(GAME + ",12,1.2.0,王者征途");
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        await(() -> count(DownloadInfoTable.class, "pagename = ? and status = 1", GAME) == 1);
        await(() -> uploads(GAME + ",12,1.2.0,王者征途") > sent);
        await(() -> count(MyGameTable.class, "pagename = ?", GAME) == 1);
        assertTrue(changes >= 1);

        binder.unbindAll();
        int before = changes;
        shadowOf(context.getPackageManager()).removePackage(GAME);
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // Removal deletes the download row outright, and changes stays at its value from before
        // unbindAll.
        await(() -> count(DownloadInfoTable.class, "pagename = ?", GAME) == 0);
        assertEquals(before, changes);
    }
}
