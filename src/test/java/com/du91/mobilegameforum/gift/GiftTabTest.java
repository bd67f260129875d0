/*
 * Hosts GiftFragment in a bare activity and inspects its child pages through the child fragment
 * manager. The helpers list and titles walk a page's views to its ListView and read the GiftCard
 * titles from the adapter. Other gift tests reuse them. Tests wait on those titles to check the
 * recommend page's hot gifts, the header's search, paging on the news page (including a retry
 * after a load without network) and the mine page once logged in.
 */
package com.du91.mobilegameforum.gift;

import static com.du91.mobilegameforum.gift.GiftTestSupport.await;
import static com.du91.mobilegameforum.gift.GiftTestSupport.lastParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.model.GiftCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift tab (MainActivity tab 1): hot gifts on the recommend tab, the header's search, the paged news tab. */
@RunWith(RobolectricTestRunner.class)
public class GiftTabTest {
    private GiftFragment tab;

    @Before
    public void setUp() {
        GiftTestSupport.loginAs(0);
        // host attaches the fragment with commitNow, so its view exists when setUp returns.
        tab = GiftTestSupport.host(new GiftFragment());
    }

    static ListView list(View root) {
        // Depth-first search in child order; the first ListView found is returned.
        if (root instanceof ListView)
            return (ListView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Titles of the gift rows of a tab's list. */
    static List<String> titles(Fragment page) {
        // A page not yet created gives an empty list rather than an exception, so await can poll
        // before it exists.
        return titles(page == null ? null : page.getView());
    }

    static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        ListView list = root == null ? null : list(root);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        // A missing list or adapter leaves the loop at once and returns an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof GiftCard)
                out.add(((GiftCard) adapter.getItem(i)).title);
        return out;
    }

    private Fragment page(Class<?> type) {
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        // pages is checked for null before use; the first fragment of the type is returned.
        for (int i = 0; pages != null && i < pages.size(); i++)
            if (type.isInstance(pages.get(i)))
                return pages.get(i);
        return null;
    }

    @Test
    public void recommendTabListsTheHotGifts() throws Exception {
        await(() -> titles(page(GiftRecommendFragment.class)).size() > 0);
        // The recommend page asks for the hot list.
        assertEquals("hot", lastParams("/sy/ka/index").get("type"));
        // The titles must match the seeded order exactly.
        assertEquals(Arrays.asList("新手礼包", "验证码礼包", "手机验证礼包", "预约礼包"), titles(page(GiftRecommendFragment.class)));
    }

    @Test
    public void headerSearchOpensGiftSearch() throws Exception {
        await(() -> tab.getView().findViewById(R.id.head_search_layout) != null);
        tab.getView().findViewById(R.id.head_search_layout).performClick();
        // The intent is queued on the host activity, so it is read there.
        assertEquals(GiftSearchActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsTabLoadsPageByPage() throws Exception {
        await(() -> page(GiftNewsFragment.class) != null);
        tab.selectPage(1);
        // The first page holds 20 gifts.
        await(() -> titles(page(GiftNewsFragment.class)).size() == 20);
        Fragment news = page(GiftNewsFragment.class);
        assertEquals("1", lastParams("/sy/ka/list").get("page"));
        ListView list = list(news.getView());
        // The last adapter view is the footer; its first child is the load-more control.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        await(() -> titles(news).size() > 20);
        assertEquals("2", lastParams("/sy/ka/list").get("page"));
        // 20 from page one plus 1 from page two gives 21.
        assertEquals(21, titles(news).size());
        assertTrue(titles(news).contains("常规礼包12"));
    }

    @Test
    public void newsPageThatFailedIsAskedForAgain() throws Exception {
        await(() -> page(GiftNewsFragment.class) != null);
        tab.selectPage(1);
        await(() -> titles(page(GiftNewsFragment.class)).size() == 20);
        Fragment news = page(GiftNewsFragment.class);
        ListView list = list(news.getView());
        ConnectivityManager connectivity =
                (ConnectivityManager) news.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without active network info the load-more tap cannot fetch. Network is restored right
        // after, and a second tap must still request page 2, so the failed page is not counted as
        // loaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(network);

        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        await(() -> titles(news).size() > 20);
        assertEquals("2", lastParams("/sy/ka/list").get("page"));
        assertTrue(titles(news).contains("常规礼包12"));
    }

    @Test
    public void mineTabListsMyCodesOnceLoggedIn() throws Exception {
        GiftTestSupport.loginAs(10022);
        await(() -> page(GiftMineFragment.class) != null);
        tab.selectPage(2);
        // Waits for more than two entries so that row 1 exists and is bound.
        await(() -> list(page(GiftMineFragment.class).getView()).getAdapter().getCount() > 2);
        ListView list = list(page(GiftMineFragment.class).getView());
        // Row 1 must show a code owned by user 10022.
        assertTrue(GiftTestSupport.texts(list.getAdapter().getView(1, null, list)).contains("OLD-0001"));
    }
}
