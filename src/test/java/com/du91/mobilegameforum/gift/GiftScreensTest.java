/*
 * Opens two gift screens directly through their static start calls, builds each from the queued
 * intent, and polls until the server's answer reaches the views. The first test checks that
 * GiftTaoActivity shows a code and sends its fid. The second opens GiftListActivity's filter
 * popup, picks the order option, and expects the 20 seeded rows to narrow to one.
 */
package com.du91.mobilegameforum.gift;

import static com.du91.mobilegameforum.gift.GiftTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift screens nothing opens yet, started by their own start calls: spare codes and the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    private static Intent started() {
        // Pops the next intent queued on the application, the one the start call just made.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void taoScreenShowsASpareCode() throws Exception {
        GiftTestSupport.loginAs(10021);
        GiftTaoActivity.start(RuntimeEnvironment.getApplication(), 506, "");
        GiftTaoActivity activity = Robolectric.buildActivity(GiftTaoActivity.class, started()).setup().get();
        // Polls until the code view holds a code with the expected prefix.
        await(() -> ((TextView) activity.findViewById(R.id.gift_code)).getText().toString().startsWith("TAO-"));
        assertEquals("506", GiftTestSupport.lastParams("/sy/ka/taot").get("fid"));
    }

    @Test
    public void listScreenFiltersByStatus() throws Exception {
        GiftTestSupport.loginAs(0);
        GiftListActivity.start(RuntimeEnvironment.getApplication(), 0, "礼包");
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class, started()).setup().get();
        // titles counts only rows whose item is a GiftCard, so the footer and headers are not
        // counted.
        await(() -> GiftTabTest.titles(activity.findViewById(R.id.listview_layout)).size() == 20);
        activity.findViewById(R.id.title_layout).performClick();
        // The filter options live in the popup opened by the title tap and are found through its
        // content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gift_sub_order).performClick();
        // Waits for the list to shrink below the first page before checking that one booked gift
        // remains.
        await(() -> GiftTabTest.titles(activity.findViewById(R.id.listview_layout)).size() < 20);
        List<String> titles = GiftTabTest.titles(activity.findViewById(R.id.listview_layout));
        assertEquals(1, titles.size());
        assertTrue(titles.contains("预约礼包"));
    }
}
