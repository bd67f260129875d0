/*
 * Checks that AppSettings values written through one AppConfig are read back after a new AppConfig
 * is built on the same application, and that clearing empties the search history.
 */
package com.du91.mobilegameforum.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.du91.mobilegameforum.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsTest {

    @Test
    public void switchesAndHistoryPersistAcrossRestart() {
        new AppConfig(RuntimeEnvironment.getApplication());
        AppSettings.setFlowSwitch(false);
        AppSettings.addSearchHistory("b");
        AppSettings.addSearchHistory("c");
        AppSettings.addSearchHistory("d");
        // History keeps newest first without duplicates: adding b, c, d and then b again gives b,
        // d, c, with the repeated entry moving to the front.
        AppSettings.addSearchHistory("b");

        new AppConfig(RuntimeEnvironment.getApplication());
        assertFalse(AppSettings.isFlowSwitch());
        // Never set here, the message-interval switch reads back as on.
        assertTrue(AppSettings.isMessageIntervalSwitch());
        assertArrayEquals(new String[]{"b", "d", "c"}, AppSettings.getSearchHistory());

        AppSettings.clearSearchHistory();
        assertArrayEquals(new String[0], AppSettings.getSearchHistory());
    }
}
