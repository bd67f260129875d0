/*
 * Types a keyword into GiftSearchActivity's field and fires the keyboard's search action. It then
 * waits for gift rows in the result container. The test checks that the keyword reaches the server
 * as wd and that twelve matching gifts are listed.
 */
package com.du91.mobilegameforum.gift;

import static com.du91.mobilegameforum.gift.GiftTestSupport.await;
import static com.du91.mobilegameforum.gift.GiftTestSupport.lastParams;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.du91.mobilegameforum.R;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gift search: the keyboard's search action sends the keyword and lists the gifts found. */
@RunWith(RobolectricTestRunner.class)
public class GiftSearchTest {

    @Test
    public void keyboardSearchListsMatchingGifts() throws Exception {
        GiftTestSupport.loginAs(0);
        GiftSearchActivity.launch(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GiftSearchActivity activity = Robolectric.buildActivity(GiftSearchActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.search_text);
        input.setText("常规");
        // Calls the field's editor action handling as the keyboard would, so no button is
        // involved.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> GiftTabTest.titles(activity.findViewById(R.id.gift_list_container)).size() > 0);
        // The keyword is recorded percent-encoded, so it is decoded as UTF-8 before comparing.
        assertEquals("常规", URLDecoder.decode(String.valueOf(lastParams("/sy/search/ka").get("wd")), "UTF-8"));
        // Twelve seeded gifts match this keyword.
        assertEquals(12, GiftTabTest.titles(activity.findViewById(R.id.gift_list_container)).size());
    }
}
