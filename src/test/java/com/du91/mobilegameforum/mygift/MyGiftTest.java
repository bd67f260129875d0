/*
 * Checks the user's gift screens. The claimed tab lists codes from /sy/ka/mine, requested 20 at a
 * time, and opening one leads to GiftObtainActivity, whose copy button puts the code on the
 * clipboard. The ordered tab, opened with gift_type "1", asks /sy/ka/check about the gift just
 * ordered on its detail screen. Lists are found by scanning the activity's fragments for a tab
 * class whose view exists.
 */
package com.du91.mobilegameforum.mygift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.GiftDetailTest;
import com.du91.mobilegameforum.gift.GiftObtainActivity;
import com.du91.mobilegameforum.gift.GiftTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My gifts (MyGiftIndexActivity): the claimed codes, one opened and copied. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftTest {

    @Test
    public void claimedTabListsMyCodesAndCopiesOne() throws Exception {
        GiftTestSupport.loginAs(10022);
        MyGiftIndexActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyGiftIndexActivity activity = Robolectric.buildActivity(MyGiftIndexActivity.class, intent).setup().get();
        // rows() is null until the tab's fragment has a view, so the condition checks for null
        // before asking for more than two items.
        GiftTestSupport.await(() -> rows(activity) != null && rows(activity).getAdapter().getCount() > 2);
        assertEquals("20", GiftTestSupport.lastParams("/sy/ka/mine").get("count"));
        ListView rows = rows(activity);
        // Builds the item at index 1 with the ListView as parent; that item holds the code
        // "OLD-0001".
        View row = rows.getAdapter().getView(1, null, rows);
        assertTrue(GiftTestSupport.texts(row).contains("OLD-0001"));
        row.performClick();
        Intent obtain = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftObtainActivity.class.getName(), obtain.getComponent().getClassName());
        GiftObtainActivity screen = Robolectric.buildActivity(GiftObtainActivity.class, obtain).setup().get();
        screen.findViewById(R.id.gift_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first clip item must be exactly the code shown in the row.
        assertEquals("OLD-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void orderedTabChecksTheRemindedGifts() throws Exception {
        // Presses the first operation button on the detail screen of gift 504 as user 10021, and
        // the ordered tab's check request must then include 504.
        GiftDetailTest.open(10021, 504, "预约礼包").findViewById(R.id.gift_operation_one).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGiftIndexActivity.class).putExtra("gift_type", "1");
        MyGiftIndexActivity activity = Robolectric.buildActivity(MyGiftIndexActivity.class, intent).setup().get();
        GiftTestSupport.await(() -> rows(activity, GiftOrderedFragment.class) != null
                && rows(activity, GiftOrderedFragment.class).getAdapter().getCount() > 2);
        // fid is matched by containment, so other ids may be sent in the same value.
        assertTrue(String.valueOf(GiftTestSupport.lastParams("/sy/ka/check").get("fid")).contains("504"));
        ListView rows = rows(activity, GiftOrderedFragment.class);
        assertTrue(GiftTestSupport.texts(rows.getAdapter().getView(1, null, rows)).contains("预约礼包"));
    }

    /**
     * Defaults to the signed tab, the one the claimed-codes test reads.
     */
    private static ListView rows(MyGiftIndexActivity activity) {
        return rows(activity, GiftSignedFragment.class);
    }

    private static ListView rows(MyGiftIndexActivity activity, Class<?> tab) {
        // A null fragment list ends the scan at once and the method returns null.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; tabs != null && i < tabs.size(); i++)
            if (tab == tabs.get(i).getClass() && tabs.get(i).getView() != null)
                return (ListView) tabs.get(i).getView().findViewById(R.id.listview);
        return null;
    }
}
