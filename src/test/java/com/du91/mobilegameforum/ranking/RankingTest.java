package com.du91.mobilegameforum.ranking;

import static com.du91.mobilegameforum.search.SearchTestSupport.await;
import static com.du91.mobilegameforum.search.SearchTestSupport.fragment;
import static com.du91.mobilegameforum.search.SearchTestSupport.lastParams;
import static com.du91.mobilegameforum.search.SearchTestSupport.list;
import static com.du91.mobilegameforum.search.SearchTestSupport.next;
import static com.du91.mobilegameforum.search.SearchTestSupport.open;
import static com.du91.mobilegameforum.search.SearchTestSupport.row;
import static com.du91.mobilegameforum.search.SearchTestSupport.rows;
import static com.du91.mobilegameforum.search.SearchTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;
import com.du91.mobilegameforum.search.SearchTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Rankings: the podium, the list from rank 4 and the user's own and best rank. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private Application app;

    @Before
    public void setUp() {
        app = SearchTestSupport.reset(10052);
        // The boards rank every user, and other tests send flowers and credits: start from the seeded data.
        StandInServer.reset();
    }

    private static View board(RankingActivity activity, String filter) throws Exception {
        // The predicate compares the filter argument of each RankingFragment. board is read after
        // the pager has built the fragment's view.
        return fragment(activity, RankingFragment.class, f -> filter.equals(f.getArguments().getString("filter"))).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void goldBoardShowsPodiumListFromRankFourAndOwnRanks() throws Exception {
        RankingActivity.start(app);
        RankingActivity activity = open(RankingActivity.class);
        View gold = board(activity, "ext1");
        // my_rank is used as the sign the board's answer has been bound.
        await(() -> text(gold, R.id.my_rank).length() > 0);

        assertEquals("Rank One", text(gold, R.id.ranking_first_name));
        assertEquals("300", text(gold, R.id.ranking_first_value));
        ListView list = list(gold);
        // Ranks 1 to 3 sit on the podium, so the list's first row shows rank 4.
        assertEquals("4", text(row(list, 0), R.id.rank));
        View own = null;
        // Finds the row joining to "|Rank Two|90|". If none matches, own stays null and the next
        // line fails with a NullPointerException.
        for (int i = 0; i < rows(list).getCount(); i++)
            if (texts(row(list, i)).contains("|Rank Two|90|"))
                own = row(list, i);
        // The own-rank field must equal the rank printed in that user's row.
        assertEquals(text(own, R.id.rank), text(gold, R.id.my_rank));
        assertEquals("2", text(gold, R.id.my_highest));

        gold.findViewById(R.id.ranking_first_avatar).performClick();
        // The first-place avatar opens that user's page, with uid 10051 as a string extra.
        assertEquals("10051", next(UserInfoActivity.class).getStringExtra("uid"));
    }

    @Test
    public void boardOfThreeFillsThePodiumAndSaysWhenTheUserIsNotRanked() throws Exception {
        RankingActivity.start(app);
        RankingActivity activity = open(RankingActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        View flowers = board(activity, "views");
        await(() -> text(flowers, R.id.my_rank).length() > 0);

        assertEquals("views", lastParams("/sy/rank/list").get("type"));
        // The user is not ranked on this board, so both own fields fall back to the not-ranked and
        // no-value strings.
        assertEquals(app.getString(R.string.ranking_not_in), text(flowers, R.id.my_rank));
        assertEquals(app.getString(R.string.ranking_null), text(flowers, R.id.my_highest));
        // All six podium fields are joined with "|" so one assertion checks them, and a failure
        // shows them together.
        assertEquals("Rank One|10|Fav Fan|5|Social Fan|3|", text(flowers, R.id.ranking_first_name) + "|"
                + text(flowers, R.id.ranking_first_value) + "|" + text(flowers, R.id.ranking_second_name) + "|"
                + text(flowers, R.id.ranking_second_value) + "|" + text(flowers, R.id.ranking_third_name) + "|"
                + text(flowers, R.id.ranking_third_value) + "|");
        // Only three entries, all on the podium, leave the list with no rows.
        assertEquals(0, rows(list(flowers)).getCount());
    }
}
