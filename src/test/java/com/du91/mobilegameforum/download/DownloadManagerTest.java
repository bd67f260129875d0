package com.du91.mobilegameforum.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.du91.mobilegameforum.DownloadStatusListener;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.api.DownloadApi;

/** The download manager: queueing (FileDownloader against the stand-in server), its screens, install. */
@RunWith(RobolectricTestRunner.class)
// The stand-in's HTTPS server runs in this JVM; with Robolectric's Conscrypt installed it cannot handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownloadManagerTest {
    private static final String APK = "/standin/apk/promoted.apk";
    private static final String URL = "https://content-api.example" + APK;

    private Application app;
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
        FileDownloadMonitor.releaseGlobalMonitor();
        if (service != null) {
            service.destroy();
        }
    }

    /** Runs FileDownloader's service once the app has started it, as Android hosts it in this process. */
    private void hostService() {
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null && service == null) {
            service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create()
                    .startCommand(0, 1);
        }
    }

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

    private static DownloadInfo promoted(String url) {
        DownloadInfo info = new DownloadInfo();
        info.gameName = "Promoted Game";
        info.iconUrl = "https://content-api.example/standin/img/promoted.png";
        info.packageName = "com.example.promoted";
        info.downloadUrl = url;
        return info;
    }

    @Test
    public void addTaskQueuesDownloadOfServedFile() throws Exception {
        final int[] counted = {0};
        CountListener listener = count -> counted[0] = count;
        DownloadTaskHelper.addListener(listener);
        final int id = DownloadTaskHelper.addTask(app, promoted(URL));
        DownloadTaskHelper.removeListener(listener);

        assertEquals(app.getString(R.string.add_download_task_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, counted[0]);
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        assertEquals("com.example.promoted", row.pageName);
        assertEquals(0, row.status);
        waitFor(() -> FileDownloader.getImpl().getStatus(id, row.path) == FileDownloadStatus.completed);
        assertArrayEquals(DownloadApi.content(APK), Files.readAllBytes(new File(row.path).toPath()));
    }

    @Test
    public void invalidInfoQueuesNothing() {
        DownloadInfo info = promoted(URL);
        info.packageName = "";
        assertEquals(0, DownloadTaskHelper.addTask(app, info));
        assertTrue(DownloadInfoStore.queryByStatus(app, 0).isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedDownloadOpensInstaller() throws Exception {
        // As MainActivity.onCreate registers it.
        FileDownloadMonitor.setGlobalMonitor(DownloadStatusListener.getInstance(app));
        final int id = DownloadTaskHelper.addTask(app, promoted(URL), true);
        final DownloadTask row = DownloadInfoStore.getById(app, id);
        final Intent[] installer = new Intent[1];
        waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(row.path, installer[0].getData().getPath());
    }
}
