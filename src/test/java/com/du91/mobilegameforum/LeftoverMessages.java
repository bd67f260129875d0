package com.du91.mobilegameforum;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import standin.StandInServer;

/**
 * Before each test's application is set up: lets the answers to requests the previous test left in
 * flight arrive, then drops what they posted to the main looper. Robolectric clears the main looper
 * when a test ends, but such a late post would otherwise run while the next test's application is
 * being made, with the previous test's context. Registered in META-INF/services.
 */
public final class LeftoverMessages implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInServer.awaitQuiet(150);
        Looper main = Looper.getMainLooper();
        if (main != null && Shadow.extract(main.getQueue()) instanceof ShadowPausedMessageQueue)
            ((ShadowPausedMessageQueue) Shadow.extract(main.getQueue())).reset();
    }
}
