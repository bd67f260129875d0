/*
 * Covers the favourites screen. The thread tab and the forum tab each open their target on a tap
 * and delete an entry through the long-press dialog. A failed delete keeps the row and shows the
 * server's message, and a thread added through AddFavoriteRequest later shows up in the thread
 * tab. Rows are built by calling the tab adapter's getView with a throwaway FrameLayout parent, so
 * clicks reach the listeners the adapter put on the row.
 */
package com.du91.mobilegameforum.myfavorite;

import static com.du91.mobilegameforum.search.SearchTestSupport.await;
import static com.du91.mobilegameforum.search.SearchTestSupport.fragment;
import static com.du91.mobilegameforum.search.SearchTestSupport.lastParams;
import static com.du91.mobilegameforum.search.SearchTestSupport.next;
import static com.du91.mobilegameforum.search.SearchTestSupport.open;
import static com.du91.mobilegameforum.search.SearchTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;
import com.du91.mobilegameforum.myfavorite.request.AddFavoriteRequest;
import com.du91.mobilegameforum.search.SearchTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My favourites: the thread and forum tabs with their taps and deleting, and adding a thread. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {
    private Application app;

    @Before
    public void setUp() {
        app = SearchTestSupport.reset(10053);
    }

    /**
     * Presses delete in whichever dialog was shown last, so it must follow the long press or
     * onValue call that shows that dialog.
     */
    private static void deleteInDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
    }

    @Test
    public void threadTabOpensAThreadAndLongPressDeletesIt() throws Exception {
        MyFavoriteActivity.start(app);
        MyFavoriteActivity activity = open(MyFavoriteActivity.class);
        FavoriteThreadFragment tab = fragment(activity, FavoriteThreadFragment.class, f -> true);
        // getView is only called once the adapter holds the two favourites the screen loads.
        await(() -> tab.adapter.getCount() == 2);

        View row = tab.adapter.getView(0, null, new FrameLayout(activity));
        assertTrue(texts(row), texts(row).contains("装备强化攻略"));
        row.performClick();
        assertEquals("1006", next(ForumDetailActivity.class).getStringExtra("tid"));

        row.performLongClick();
        deleteInDialog();
        await(() -> tab.adapter.getCount() == 1);
        // The delete request sends the favourite's own id, "2" for this row, and not the thread id
        // "1006" that the tap opened.
        assertEquals("2", lastParams("/sy/user/delfavorite").get("favid"));
        assertEquals(app.getString(R.string.favorite_del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forumTabOpensAForumAndLongPressDeletesIt() throws Exception {
        MyFavoriteActivity.start(app);
        MyFavoriteActivity activity = open(MyFavoriteActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        FavoriteForumFragment tab = fragment(activity, FavoriteForumFragment.class, f -> true);
        await(() -> tab.adapter.getCount() == 2);

        View cell = tab.adapter.getView(0, null, new FrameLayout(activity));
        // The cell reads the forum name, then the count 1 joined with the people_fav string, each
        // text piece followed by "|".
        assertEquals("萌宠消消乐|1" + app.getString(R.string.people_fav) + "|", texts(cell));
        cell.performClick();
        assertEquals("104", next(ForumInfoActivity.class).getStringExtra("fid"));

        cell.performLongClick();
        deleteInDialog();
        await(() -> tab.adapter.getCount() == 1);
        assertEquals(app.getString(R.string.favorite_del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDeleteKeepsTheRowAndSaysSo() throws Exception {
        MyFavoriteActivity.start(app);
        MyFavoriteActivity activity = open(MyFavoriteActivity.class);
        FavoriteThreadFragment tab = fragment(activity, FavoriteThreadFragment.class, f -> true);
        await(() -> tab.adapter.getCount() > 0);
        int count = tab.adapter.getCount();
        FavoriteItem gone = new FavoriteItem();
        // Id 999 is not among the loaded favourites, and the dialog's delete button is pressed
        // right after onValue, so onValue is the step that shows the dialog for this item.
        gone.favId = 999;
        tab.onValue(gone);
        deleteInDialog();
        // The toast comes only after the request answers, so the test first polls for any toast
        // and then compares its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏不存在", ShadowToast.getTextOfLatestToast());
        // The adapter keeps the same number of rows it had before the failed delete.
        assertEquals(count, tab.adapter.getCount());
    }

    @Test
    public void addedThreadIsListedAmongTheFavourites() throws Exception {
        // Resets again to 10051 before the add, while the app from setUp is still passed as the
        // context.
        SearchTestSupport.reset(10051);
        // A one-element array lets the callback lambda record the answer, since a lambda cannot
        // assign a captured local variable.
        boolean[] answered = new boolean[1];
        AddFavoriteRequest.create(app, 1001, "thread").execute((errors, result) -> answered[0] = true);
        await(() -> answered[0]);
        assertEquals("thread", lastParams("/sy/user/addfavorite").get("idtype"));

        MyFavoriteActivity.start(app);
        MyFavoriteActivity activity = open(MyFavoriteActivity.class);
        FavoriteThreadFragment tab = fragment(activity, FavoriteThreadFragment.class, f -> true);
        // After the add, the thread tab holds exactly one favourite, and its title is checked
        // below.
        await(() -> tab.adapter.getCount() == 1);
        View newest = tab.adapter.getView(0, null, new FrameLayout(activity));
        assertTrue(texts(newest), texts(newest).contains("【版规】王者征途版块规定"));
    }
}
