/*
 * Drives the offer-wall SDK through Robolectric the way a host app calls it, with every SDK
 * request going over HTTP to StandInServer. Each test clears TryplayBoxWall's static instance and
 * load flag, calls init and show, then builds WallActivity from the intent the host recorded.
 * Server replies arrive on other threads, so tests fire a UI action and then poll with waitFor,
 * which idles the main looper until a view appears or the server's newest params for a path
 * change. To act as a page, the tests fetch the URL a WebView last loaded, using the same headers,
 * and read its data-event attributes. They pass those events to the JavaScript interface
 * registered as TryplayboxSDK.
 */
package com.baidu.tryplaybox.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tryplaybox.sdk.net.RequestSigner;
import com.baidu.tryplaybox.sdk.request.SetInfoRequest;
import com.baidu.tryplaybox.sdk.utils.ViewIds;
import com.baidu.tryplaybox.sdk.wall.WallActivity;
import com.baidu.tryplaybox.sdk.wall.WallDetailFragment;
import com.baidu.tryplaybox.sdk.wall.WallListFragment;
import com.baidu.tryplaybox.sdk.wall.controller.TaskBtnController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The offer-wall SDK as a host app calls it, against the stand-in of the SDK's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TryplayBoxWallTest {
    /** The stand-in's address, as surefire's argLine points set/info at it. */
    private static final String SERVER = System.getProperty(SetInfoRequest.URL_PROPERTY).replace("/api/v1/set/info", "");
    /**
     * The detail screen's action button; sendTaskInfo looks it up after each task_info event,
     * because the button is rebound each time.
     */
    private static final int BUTTON_ID = ViewIds.BTN_OPERATION;

    /**
     * Built again in every setUp; it is the context for getInstance and the activity whose started
     * intents show what the SDK launched.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; the SDK's requests and the get and latest helpers all talk to
        // this server.
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // a fresh host process: the SDK keeps its instance and init state in statics
        for (String name : new String[] {"mWall", "isLoaded"}) {
            Field field = TryplayBoxWall.class.getDeclaredField(name);
            field.setAccessible(true);
            // mWall goes back to null and isLoaded to FALSE, so getInstance builds a new wall that
            // has not been initialised; without this a test would inherit the previous test's
            // init, and callsBeforeInitOnlyToast could not reach its path.
            field.set(null, name.equals("mWall") ? null : Boolean.FALSE);
        }
        // Robolectric's default device: no IMEI or SIM serial, so the SDK holds both as null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup() takes the host through create, start and resume, so show() can start activities
        // from it and the shadow records them.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initRegistersTheDevice() throws Exception {
        // latest returns a new map for each request, so the reference comparison below sees a new
        // set/info call even when its params equal the old ones; before may be null if nothing was
        // registered yet.
        Map<String, String> before = latest("/api/v1/set/info");
        TryplayBoxWall.getInstance(host).init("demo-publisher");

        waitFor(() -> latest("/api/v1/set/info") != before);
        // the registered device may open its task list with the SDK's signed headers
        HashMap signed = RequestSigner.getInstance(host).buildRequestMap();
        // The sign goes in the query string and the header map becomes request headers, as the SDK
        // itself would send them; the page is the assertion message, so a failure prints what the
        // server answered.
        String page = get(SERVER + "/api/v1/task/list?sign=" + signed.get("sign"), (Map) signed.get("header"));
        assertTrue(page, page.contains("打开拼图乐园"));
    }

    @Test
    public void showOpensTheWallWithItsTwoLists() throws Exception {
        WallActivity wall = openWall("demo-publisher");

        assertEquals("任务列表", ((TextView) wall.findViewById(ViewIds.TV_TITLE)).getText().toString());
        WebView list = (WebView) wall.findViewById(ViewIds.TASK_LIST_WEBVIEW);
        WebView mine = (WebView) wall.findViewById(ViewIds.MY_TASK_WEBVIEW);
        // Both tabs load signed URLs as soon as the wall is built, not only when a tab is first
        // opened.
        assertTrue(shadowOf(list).getLastLoadedUrl().startsWith(SERVER + "/api/v1/task/list?sign="));
        assertTrue(shadowOf(mine).getLastLoadedUrl().startsWith(SERVER + "/api/v1/task/mine?sign="));
        // The APPAGENT header carries the publisher id given to init, which is how the server
        // tells publishers apart.
        assertTrue(shadowOf(list).getLastAdditionalHttpHeaders().get("APPAGENT").startsWith("Android_demo-publisher_10_"));

        wall.findViewById(ViewIds.MY_TASK).performClick();
        // Opening the second tab hides the first list's WebView rather than removing it.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, mine.getVisibility());

        String listUrl = shadowOf(list).getLastLoadedUrl();
        // Loading about:blank first proves that refresh reloads the saved list URL; without it the
        // assertion would pass even if refresh did nothing.
        list.loadUrl("about:blank");
        wall.findViewById(ViewIds.ICON_REFRESH).performClick();
        assertEquals(listUrl, shadowOf(list).getLastLoadedUrl());

        wall.findViewById(ViewIds.ICON_BACK).performClick();
        // Back on the list level closes the whole wall.
        assertTrue(wall.isFinishing());
    }

    @Test
    public void taskDetailDownloadsThenStartsTheTask() throws Exception {
        WallActivity wall = openWall("demo-publisher");
        // This extra param comes back later, serialised, in the task/do report.
        TryplayBoxWall.getInstance(host).addParam("uid", "42");
        WebView list = (WebView) wall.findViewById(ViewIds.TASK_LIST_WEBVIEW);

        // the list page's row for task 2 sends enter_info
        String row = pageEvents(list).get(1);
        ((WallListFragment.jsInterface) shadowOf(list).getJavascriptInterface("TryplayboxSDK")).listenEvent(row);
        // The switch to the detail fragment is posted to the main looper, so it only happens after
        // idling.
        idle();
        assertEquals("任务详情", ((TextView) wall.findViewById(ViewIds.TV_TITLE)).getText().toString());
        WebView detail = (WebView) wall.findViewById(ViewIds.WEBVIEW);
        assertTrue(shadowOf(detail).getLastLoadedUrl().startsWith(SERVER + "/api/v1/task/info?task_id=2&sign="));

        // the info page sends task_info: not installed, so the button downloads
        Button button = sendTaskInfo(wall, detail);
        // No package is installed yet, so the button offers the download.
        assertEquals("下载", button.getText().toString());
        // Robolectric numbers downloads from 0, the platform from 1: take id 0 first
        DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        // This request only uses up id 0, so the SDK's download gets id 1, which getRequest(1) and
        // the completion broadcast below both use.
        downloads.enqueue(new DownloadManager.Request(android.net.Uri.parse(SERVER + "/none")));
        Map<String, String> before = latest("/api/v1/task/receive");
        button.performClick();
        assertEquals(SERVER + "/standin/apk/puzzleland.apk", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
        // The click also reports task/receive, and that report travels on its own thread.
        waitFor(() -> latest("/api/v1/task/receive") != before);
        assertEquals("2", latest("/api/v1/task/receive").get("task_id"));

        // the finished download is installed
        wall.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
        // The download-complete broadcast for id 1 makes the SDK start an install intent typed as
        // an APK.
        assertEquals("application/vnd.android.package-archive", shadowOf(wall).getNextStartedActivity().getType());

        // once installed and received, the button starts the app and reports the task done
        install("com.example.puzzleland", 3);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.puzzleland";
        launcher.activityInfo.name = "com.example.puzzleland.Main";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.puzzleland"), launcher);
        // The same task_info event is sent again, so the button is rebound against the
        // now-installed package.
        button = sendTaskInfo(wall, detail);
        assertEquals("启动", button.getText().toString());
        Map<String, String> beforeDo = latest("/api/v1/task/do");
        button.performClick();
        assertEquals("com.example.puzzleland", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
        waitFor(() -> latest("/api/v1/task/do") != beforeDo);
        Map<String, String> done = latest("/api/v1/task/do");
        assertEquals("2", done.get("task_id"));
        // The uid added earlier is sent as this single-quoted JSON-like string.
        assertEquals("{'uid':'42'}", done.get("params"));

        // back from the detail returns to the list
        wall.findViewById(ViewIds.ICON_BACK).performClick();
        idle();
        assertEquals("任务列表", ((TextView) wall.findViewById(ViewIds.TV_TITLE)).getText().toString());
        assertNotNull(wall.findViewById(ViewIds.TASK_LIST_WEBVIEW));
    }

    @Test
    public void linksToOtherHostsOpenOutsideTheBridgedWallView() throws Exception {
        WallActivity wall = openWall("demo-publisher");
        WebView list = (WebView) wall.findViewById(ViewIds.TASK_LIST_WEBVIEW);
        String listUrl = shadowOf(list).getLastLoadedUrl();
        // A URL on another host is not loaded in the wall's WebView (its last URL stays the list)
        // and is handed to an outside activity instead.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, "http://pages.elsewhere.example/offer.html");
        assertEquals(listUrl, shadowOf(list).getLastLoadedUrl());
        assertEquals("http://pages.elsewhere.example/offer.html", shadowOf(wall).getNextStartedActivity().getDataString());

        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, SERVER + "/api/v1/task/info?task_id=2");
        // A URL on the server's own host still loads inside the bridged WebView.
        assertEquals(SERVER + "/api/v1/task/info?task_id=2", shadowOf(list).getLastLoadedUrl());
    }

    @Test
    public void callsBeforeInitOnlyToast() {
        // show() before init only shows a toast and starts no activity.
        TryplayBoxWall.getInstance(host).show();
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unknownPublisherGetsTheServersMessage() throws Exception {
        TryplayBoxWall.getInstance(host).init("no-such-publisher");
        TryplayBoxWall.getInstance(host).show();
        // WallActivity is built from the intent show() started, as the system would do.
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        waitFor(() -> "发布站不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When the publisher is rejected, the server's message is shown as a toast and the list
        // view is never created.
        assertNull(wall.findViewById(ViewIds.TASK_LIST_WEBVIEW));
    }

    @Test
    public void noNetworkShowsTheNetworkError() {
        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK report the error at once; the toast is checked
        // without waitFor.
        shadowOf(network).setActiveNetworkInfo(null);
        TryplayBoxWall.getInstance(host).init("demo-publisher");
        TryplayBoxWall.getInstance(host).show();
        Robolectric.buildActivity(WallActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskButtonFollowsInstalledVersionAndStatus() {
        TaskBtnController controller = new TaskBtnController(host);
        TaskBtnController.TaskData task = new TaskBtnController.TaskData();
        task.packageName = "com.example.starracer";
        task.fileUrl = SERVER + "/standin/apk/starracer.apk";
        task.versionCode = 12;
        // The task asks for version 12 and is already finished on the server.
        task.taskStatus = TaskBtnController.TASK_STATUS_FINISHED;
        install("com.example.starracer", 11);
        // Installed version 11 is below the task's 12, so the button still offers the download.
        assertEquals("下载", ((Button) controller.bind(host, task)).getText().toString());
        install("com.example.starracer", 12);
        // With the required version installed, the finished status decides the label.
        assertEquals("已完成", ((Button) controller.bind(host, task)).getText().toString());
        task.fileUrl = "";
        // An empty fileUrl makes bind hide the button but keep its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, controller.bind(host, task).getVisibility());
    }

    private void install(String packageName, int versionCode) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.versionCode = versionCode;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        // Calling this again for the same package replaces the earlier entry, so the later
        // versionCode is what the SDK reads.
        shadowOf(host.getPackageManager()).installPackage(app);
    }

    private WallActivity openWall(String publishId) throws Exception {
        TryplayBoxWall.getInstance(host).init(publishId);
        TryplayBoxWall.getInstance(host).show();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // show() must start WallActivity itself, not some other screen.
        assertEquals(WallActivity.class.getName(), intent.getComponent().getClassName());
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
        // The list WebView only exists after the server has answered the SDK's request, so
        // building the activity is not enough.
        waitFor(() -> wall.findViewById(ViewIds.TASK_LIST_WEBVIEW) != null);
        return wall;
    }

    /** Loads the detail WebView's page as the WebView would and sends its task_info event. */
    private Button sendTaskInfo(WallActivity wall, WebView detail) throws Exception {
        // The detail page has a single event of interest, its task_info, which comes first.
        String event = pageEvents(detail).get(0);
        ((WallDetailFragment.jsInterface) shadowOf(detail).getJavascriptInterface("TryplayboxSDK")).listenEvent(event);
        idle();
        Button button = (Button) wall.findViewById(BUTTON_ID);
        assertNotNull(button);
        return button;
    }

    /** The data-event attributes (the events the page's script sends) of the page a WebView shows. */
    private static List<String> pageEvents(WebView view) throws Exception {
        // The page is fetched with the WebView's own signed URL and headers, so the server answers
        // as it would to the WebView.
        String page = get(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastAdditionalHttpHeaders());
        List<String> events = new java.util.ArrayList<>();
        // Captures each attribute value up to its closing quote, in page order, which is why
        // callers can pick an event by index.
        Matcher m = Pattern.compile("data-event=\"([^\"]+)\"").matcher(page);
        while (m.find())
            events.add(m.group(1));
        return events;
    }

    private static String get(String url, Map headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Object name : headers.keySet())
            connection.setRequestProperty((String) name, (String) headers.get(name));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            // Decoded as UTF-8 so the page's Chinese text compares correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Params of the newest request the server received at path (a new object per request), or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> latest(String path) {
        // The cast is unchecked because lastParams returns an untyped value.
        return (Map<String, String>) StandInServer.lastParams(null, path);
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, including callbacks the SDK's
        // threads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the SDK's requests travel, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10-second wall-clock deadline; if it passes, the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // The sleep lets the SDK's background threads and the server get on, since idling
            // alone only runs what is already posted.
            Thread.sleep(20);
        }
        // A last idle runs anything posted together with the event that made the condition true,
        // before the caller asserts.
        idle();
    }
}
