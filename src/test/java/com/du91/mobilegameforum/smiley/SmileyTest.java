/*
 * Tests the smiley panel of the thread reply bar and the turning of smiley codes into image spans.
 * The first test opens a thread screen, then its reply bar, then the smiley panel. It taps grid
 * cells and checks the codes written into the message field. The second test calls
 * SmileyManager.toSpannable directly and checks which codes became ImageSpans. The helpers find
 * the grid on the pager's visible page and tap a cell by position; the main looper is idled after
 * each UI change so the panel views are laid out.
 */
package com.du91.mobilegameforum.smiley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;

/** The smiley picker of the reply bar and the rendering of smiley codes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SmileyTest {

    private static void idle() {
        // 100 ms of looper time lets posted layout and show work finish after a button click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The grid of the pager's current page (the one scrolled into view). */
    private static GridView page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager also keeps neighbouring pages as children; only the page whose left edge
            // equals the scroll offset is on screen.
            if (child instanceof GridView && child.getLeft() == pager.getScrollX())
                return (GridView) child;
        }
        throw new AssertionError("no grid on page " + pager.getCurrentItem());
    }

    private static void tap(GridView grid, int cell) {
        // With a null view, performItemClick calls the grid's item click listener with both
        // position and id set to cell.
        grid.performItemClick(null, cell, cell);
    }

    @Test
    public void pickedSmileysGoIntoTheReplyAndTheDeleteKeyTakesOneBack() {
        StandInServer.start();
        AccountToken token = new AccountToken();
        token.setToken("tok-10001");
        AccountManager.instance().setToken(token);
        // The start call only records an intent, which the next line takes back so the activity
        // can be built from it.
        ForumDetailActivity.startThread(RuntimeEnvironment.getApplication(), 1003);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForumDetailActivity screen = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        screen.findViewById(R.id.ll_reply).performClick();
        View bar = screen.findViewById(R.id.layout_bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The smiley button sits in the panel that the more button opens, so the two are clicked
        // in that order with idling between them.
        bar.findViewById(R.id.btn_chat_more).performClick();
        idle();
        bar.findViewById(R.id.btn_chat_addSmiley).performClick();
        idle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.smileyPanel).getVisibility());

        // 50 smileys: three pages of 20 cells and a delete key, between two blank end pages.
        ViewPager pager = (ViewPager) bar.findViewById(R.id.vp_contains);
        assertEquals(5, pager.getAdapter().getCount());
        // The indicator row holds one child per adapter page, the end pages included.
        assertEquals(5, ((ViewGroup) bar.findViewById(R.id.iv_image)).getChildCount());
        GridView first = page(pager);
        // 21 cells: 20 smileys, then the delete key as the last cell, at index 20.
        assertEquals(21, first.getAdapter().getCount());

        TextView input = (TextView) bar.findViewById(R.id.et_chat_msg);
        tap(first, 0);
        tap(first, 2);
        // Cells 0 and 2 of the first page write codes 01 and 03, so a cell's code is its offset on
        // the page plus one, in two digits.
        assertEquals("{:01:}{:03:}", input.getText().toString());
        // The delete key removes one whole code, not one character.
        tap(first, 20);
        assertEquals("{:01:}", input.getText().toString());

        // Item 2 is the second smiley page, after the blank page at 0 and the first smiley page at
        // 1, so its cell 0 is smiley 21.
        pager.setCurrentItem(2);
        idle();
        tap(page(pager), 0);
        assertEquals("{:01:}{:21:}", input.getText().toString());
    }

    @Test
    public void codesWithAnImageBecomeImagesAndOthersStayText() {
        // Of the three codes, 01 and 50 have images and zz does not, so two spans are expected.
        SpannableString text = SmileyManager.toSpannable(RuntimeEnvironment.getApplication(), "a{:01:}b{:zz:}{:50:}");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        // The span covers the whole six-character code, from 1 up to 7 exclusive; after the plain
        // zz code, the next span starts at 14.
        assertEquals(7, text.getSpanEnd(spans[0]));
        assertEquals(14, text.getSpanStart(spans[1]));
        // At 20 per page, cell 10 of page 2 would be smiley 51; only 50 exist, so that filler cell
        // has a null code.
        assertNull(SmileyManager.getInstance(RuntimeEnvironment.getApplication()).pages.get(2).get(10).code);
    }
}
