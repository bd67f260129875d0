/*
 * Robolectric tests for the search screen, built on SearchTestSupport. setUp resets the support
 * state and clears the stored search history. tearDown pauses downloads a test may have queued.
 * Searches start from a keyword intent, a pushed bundle, the search button or a history entry.
 * Each is checked through the wd and type parameters of the last /sy/search/index request. Rows
 * and header entries are checked by their joined texts and by the intent or toast each click
 * produces.
 */
package com.du91.mobilegameforum.search;

import static com.du91.mobilegameforum.search.SearchTestSupport.await;
import static com.du91.mobilegameforum.search.SearchTestSupport.lastParams;
import static com.du91.mobilegameforum.search.SearchTestSupport.list;
import static com.du91.mobilegameforum.search.SearchTestSupport.next;
import static com.du91.mobilegameforum.search.SearchTestSupport.open;
import static com.du91.mobilegameforum.search.SearchTestSupport.row;
import static com.du91.mobilegameforum.search.SearchTestSupport.rows;
import static com.du91.mobilegameforum.search.SearchTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.du91.mobilegameforum.ActivityBundles;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.FileDownloader;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: games/forums and threads by keyword, the history and the new games of its header. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Application app;

    @Before
    public void setUp() {
        app = SearchTestSupport.reset(0);
        // History lives in AppSettings, so it is cleared to leave only the words a test adds.
        AppSettings.clearSearchHistory();
    }

    @After
    public void tearDown() {
        // The download click in the games test queues a FileDownloader task. Pausing all tasks
        // keeps it from running on after the test.
        FileDownloader.getImpl().pauseAll();
    }

    private static String wd() throws Exception {
        // Gives null before any search request, so the await conditions stay false instead of
        // throwing.
        Object wd = lastParams("/sy/search/index") == null ? null : lastParams("/sy/search/index").get("wd");
        // The keyword is URL-decoded as UTF-8, so a percent-encoded 王者 compares equal to "王者".
        return wd == null ? null : URLDecoder.decode(wd.toString(), "UTF-8");
    }

    @Test
    public void keywordListsGamesWhoseRowsOpenTheForumAndDownloadIt() throws Exception {
        // startWithKeyword queues an intent whose keyword is searched as soon as the screen loads.
        SearchActivity.startWithKeyword(app, "王者");
        SearchActivity activity = open(SearchActivity.class);
        ListView list = list(activity.findViewById(R.id.container));
        await(() -> rows(list).getCount() > 0);

        assertEquals("王者", wd());
        assertEquals("game", lastParams("/sy/search/index").get("type"));
        View row = row(list, 0);
        // The joined texts serve as the failure message, so a mismatch shows the whole row.
        assertTrue(texts(row), texts(row).startsWith("王者征途|"));
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.gift_number)).getText().toString());

        row.findViewById(R.id.search_forum_layout).performClick();
        // The forum part of the row opens that game's forum, with fid 101.
        assertEquals("101", next(ForumInfoActivity.class).getStringExtra("fid"));
        row.findViewById(R.id.download).performClick();
        assertEquals(app.getString(R.string.add_download_task_succeed), ShadowToast.getTextOfLatestToast());
        // The download click stores a task with status 0. Its package name and its icon come from
        // the game's forum data.
        DownloadTask task = DownloadInfoStore.queryByStatus(app, 0).get(0);
        assertEquals("com.example.game201", task.pageName);
        assertTrue(task.icon, task.icon.endsWith("forum101.png"));
    }

    @Test
    public void pushedSearchRunsItsKeyword() throws Exception {
        Intent pushed = new Intent(app, SearchActivity.class).putExtras(ActivityBundles.searchBundle("仙侠"));
        // The pushed intent is built and passed straight to buildActivity. Nothing is queued, so
        // openNext is not used here.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, pushed).setup().get();
        // The search runs with the bundle's keyword, and the search field shows it afterwards.
        await(() -> "仙侠".equals(wd()));
        assertEquals("仙侠", activity.searchText.getText().toString());
    }

    @Test
    public void threadSearchFromTheTypeMenuOpensTheThreadAndNothingFoundShowsTheEmptyState() throws Exception {
        SearchActivity.start(app);
        SearchActivity activity = open(SearchActivity.class);
        activity.typeText.performClick();
        // Picking the thread entry from the type popup switches the label and the type sent with
        // later searches.
        activity.typePopup.getContentView().findViewById(R.id.search_thread).performClick();
        assertEquals(app.getString(R.string.search_thread), activity.typeText.getText().toString());

        activity.searchText.setText("攻略");
        activity.findViewById(R.id.search).performClick();
        ListView list = list(activity.findViewById(R.id.container));
        await(() -> rows(list).getCount() == 3);
        assertEquals("thread", lastParams("/sy/search/index").get("type"));
        View row = row(list, 0);
        assertTrue(texts(row), texts(row).contains("装备强化攻略"));
        row.performClick();
        // Tapping a thread row opens that thread with tid 1006.
        assertEquals("1006", next(ForumDetailActivity.class).getStringExtra("tid"));

        activity.searchText.setText("没有这个词");
        activity.findViewById(R.id.search).performClick();
        // A keyword with no results shows empty_layout and hides the result container.
        await(() -> activity.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void historyShowsTheThreeNewestFirstSearchesAgainOnTapAndClears() throws Exception {
        // Four words added oldest first. The header shows the three newest, newest first, so 甲 is
        // left out.
        for (String word : new String[] {"甲", "乙", "丙", "丁"})
            AppSettings.addSearchHistory(word);
        SearchActivity.start(app);
        SearchActivity activity = open(SearchActivity.class);
        ViewGroup history = (ViewGroup) activity.headerView.findViewById(R.id.search_history_container);
        assertEquals("丁|丙|乙|", texts(history));

        // Child 1 is 丙. Tapping it searches it again and copies it into the search field.
        history.getChildAt(1).performClick();
        await(() -> "丙".equals(wd()));
        assertEquals("丙", wd());
        assertEquals("丙", activity.searchText.getText().toString());

        activity.headerView.findViewById(R.id.history_delete).performClick();
        // The delete button empties the stored history and hides the history block.
        assertEquals(0, AppSettings.getSearchHistory().length);
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.search_history_layout).getVisibility());
    }

    @Test
    public void newGamesShowNewestFirstAndOpenTheForumOrTheDownload() throws Exception {
        SearchActivity.start(app);
        SearchActivity activity = open(SearchActivity.class);
        ViewGroup games = (ViewGroup) activity.headerView.findViewById(R.id.search_new_game_container);
        // The header's new-game list is loaded by request, so the test waits for its 5 entries.
        await(() -> games.getChildCount() == 5);

        View first = games.getChildAt(0);
        assertTrue(texts(first), texts(first).startsWith("三国战记|"));
        first.performClick();
        assertEquals("106", next(ForumInfoActivity.class).getStringExtra("fid"));
        // The function button starts a view of the apk URL. The intent is read directly because
        // only its data is checked.
        first.findViewById(R.id.function).performClick();
        assertEquals("https://content-api.example/standin/apk/game206.apk",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
