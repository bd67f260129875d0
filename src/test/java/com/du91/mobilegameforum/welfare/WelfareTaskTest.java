/*
 * Robolectric tests of the task centre, both as WelfareTaskLoadingActivity and as the
 * WelfareTaskFragment tab, run against the StandInServer's seeded data. Each test starts from
 * setUp's reset and login, opens the screen from the intent the app itself started, and waits on
 * the main looper until both the task list and the reward list have loaded, because requests
 * answer on other threads. Rows are built straight from the adapter, and clicks are checked
 * through the button text, the latest toast and the params of the last request the server got on a
 * path.
 */
package com.du91.mobilegameforum.welfare;

import static com.du91.mobilegameforum.welfare.WelfareTestSupport.await;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.lastParams;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.loginAs;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.next;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.text;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.store.DBProvider;
import com.du91.mobilegameforum.view.listview.DragListview;
import com.du91.mobilegameforum.welfare.model.WelfareItem;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task centre (screen and tab), its rows and the task detail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTaskTest {
    /**
     * The application context from reset, used to start the centre and to reach the package
     * manager.
     */
    private Context context;

    @Before
    public void setUp() {
        // reset also clears the token, so loginAs must come after it; it marks the server's
        // request log so lastParams only sees this test's requests.
        context = WelfareTestSupport.reset();
        loginAs(10031, "taskfan");
    }

    @After
    public void tearDown() {
        // Stops downloads that a download click may have started, so they do not run on into the
        // next test.
        FileDownloader.getImpl().pauseAll();
    }

    /** As the home nav and the gift detail open it. */
    private WelfareTaskLoadingActivity openTaskCentre() throws Exception {
        // Under Robolectric this only records the started intent; next checks it targets
        // WelfareTaskLoadingActivity, and setup then creates and resumes the activity with it.
        WelfareTaskLoadingActivity.startWelfareTaskActivity(context);
        WelfareTaskLoadingActivity activity = Robolectric.buildActivity(WelfareTaskLoadingActivity.class,
                next(WelfareTaskLoadingActivity.class)).setup().get();
        // Both lists are needed before taskItems is complete; await gives up after 1000 rounds
        // without failing, so a load that never ends shows up in the asserts that follow.
        await(() -> activity.taskListData != null && activity.rewardListData != null);
        return activity;
    }

    private static View row(WelfareTaskLoadingActivity activity, int position) {
        // A null convertView makes the adapter build a fresh row each call, so each row reflects
        // the adapter's state at that moment.
        return activity.taskAdapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void taskCentreListsActivitiesThenTheUsersTasks() throws Exception {
        WelfareTaskLoadingActivity activity = openTaskCentre();
        // activity 2 is drawn by this user (logstatus 1): left out; activities sort before tasks
        assertEquals(6, activity.taskItems.size());
        assertEquals("下载王者征途领金币|下载", text(row(activity, 0), R.id.task_title) + "|" + text(row(activity, 0), R.id.task_button));
        assertEquals("星际远征新服开启", text(row(activity, 1), R.id.task_title));
        assertEquals("每日签到|接受任务", text(row(activity, 2), R.id.task_title) + "|" + text(row(activity, 2), R.id.task_button));
        assertEquals("奖励：5萌币|领取", text(row(activity, 3), R.id.task_condition) + "|" + text(row(activity, 3), R.id.task_button));
        assertEquals("已结束", text(row(activity, 4), R.id.task_button));
        assertEquals("无权限", text(row(activity, 5), R.id.task_button));
        // The uid param carries the logged-in uid as text; the tab test expects "0" once logged
        // out.
        assertEquals("10031", lastParams("/api/task/").get("uid"));
    }

    @Test
    public void taskRowsApplyAndDrawAndOpenTheDetail() throws Exception {
        // Replaces setUp's login before the centre opens, so the lists load for this user.
        loginAs(10033, "taskrows");
        // none of the three activities is drawn by this user: the tasks follow them
        WelfareTaskLoadingActivity activity = openTaskCentre();
        // With all three activities shown, row 3 is the first task; its button sends apply with
        // taskid 1.
        row(activity, 3).findViewById(R.id.task_button).performClick();
        await(() -> "任务已接受".equals(toast()));
        assertEquals("apply", lastParams("/api/task/").get("doaction"));
        assertEquals("1", lastParams("/api/task/").get("taskid"));

        Thread.sleep(1100); // ActionThrottle lets one task action a second through
        row(activity, 4).findViewById(R.id.task_button).performClick();
        await(() -> "领取成功，获得5萌币".equals(toast()));
        assertEquals("draw", lastParams("/api/task/").get("doaction"));

        // Clicking the row itself, not its button, opens TaskDetailActivity with the WelfareItem
        // in the extra "task_detail".
        row(activity, 5).performClick();
        WelfareItem item = (WelfareItem) next(TaskDetailActivity.class).getSerializableExtra("task_detail");
        assertEquals("完善资料", item.task.name);
    }

    @Test
    public void activityRowsDownloadReportTheClickAndDrawOnceStarted() throws Exception {
        // Only this test registers DBProvider, ahead of the activity row's download click.
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        loginAs(10035, "actfan");
        WelfareTaskLoadingActivity activity = openTaskCentre();
        row(activity, 0).findViewById(R.id.task_button).performClick();
        await(() -> lastParams("/sy/integral/addclick") != null);
        assertEquals("1", lastParams("/sy/integral/addclick").get("actid"));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.rec1";
        // Once the row's package is installed, a newly built row offers to launch the game instead
        // of downloading it.
        shadowOf(context.getPackageManager()).installPackage(game);
        // One view is kept from here on, so each click must update this same row's button in
        // place.
        View row = row(activity, 0);
        assertEquals("启动", text(row, R.id.task_button));
        row.findViewById(R.id.task_button).performClick();
        assertEquals("领取", text(row, R.id.task_button));
        row.findViewById(R.id.task_button).performClick();
        await(() -> "领取成功，获得10金币".equals(toast()));
        // After a successful draw the activity row shows the same ended label as an ended
        // activity.
        assertEquals("已结束", text(row, R.id.task_button));
    }

    @Test
    public void taskDetailShowsTheTaskAndDrawsIt() throws Exception {
        loginAs(10034, "taskview");
        WelfareTaskLoadingActivity list = openTaskCentre();
        row(list, 4).performClick();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, next(TaskDetailActivity.class)).setup().get();
        // The detail loads its content by request, so the wait is on the content text being
        // non-empty.
        await(() -> text(detail.getWindow().getDecorView(), R.id.task_content).length() > 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("发表一篇新帖并通过审核，即可领取5萌币。", text(screen, R.id.task_content));
        assertEquals("奖励：5萌币", text(screen, R.id.task_condition));
        Thread.sleep(1100); // ActionThrottle lets one task action a second through
        screen.findViewById(R.id.task_button).performClick();
        await(() -> "领取成功，获得5萌币".equals(toast()));
    }

    @Test
    public void taskTabReloadsOnPullDownAndOnLogout() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelfareTaskFragment tab = new WelfareTaskFragment();
        // commitNow adds the fragment at once, so its view and its first load have begun before
        // the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> tab.taskListData != null && tab.rewardListData != null);
        assertEquals(6, tab.taskItems.size());

        // The list count before the pull-down; exactly one more request must follow it.
        int lists = count("/sy/integral/list");
        DragListview listView = (DragListview) tab.getView().findViewById(R.id.listview);
        // dragListener is private in DragListview, so reflection fetches it and onPullDown is
        // called directly, as a drag would.
        Field listener = DragListview.class.getDeclaredField("dragListener");
        listener.setAccessible(true);
        ((com.du91.mobilegameforum.view.listview.DragListener) listener.get(listView)).onPullDown();
        await(() -> tab.taskListData != null && tab.rewardListData != null);
        assertEquals(lists + 1, count("/sy/integral/list"));
        assertEquals(6, tab.taskItems.size());

        // The tab must reload on logout by itself; the wait is on a task request sent with uid
        // "0".
        AccountManager.instance().logoutSilently(context);
        await(() -> "0".equals(lastParams("/api/task/").get("uid")) && tab.rewardListData != null);
        // logged out: every activity (none drawn) and every task
        assertEquals(7, tab.taskItems.size());
        assertNull(AccountManager.instance().getAccountToken());
    }

    private static int count(String path) {
        // Only the change between two calls is compared, so where the count starts from does not
        // matter.
        return standin.StandInServer.count(null, path);
    }
}
