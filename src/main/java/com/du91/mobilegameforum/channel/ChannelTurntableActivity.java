/*
 * Opens the lucky wheel screen for the campaign in "hdid". On first creation it places one
 * ChannelTurntableFragment in its container, with the sponsored-game panel on or off.
 */
package com.du91.mobilegameforum.channel;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * Hosts the lucky wheel of the campaign in the String extra "hdid". Extra "0" = "1" is the wheel
 * with the campaign's sponsored game (ActivityBundles.channelTurntableBundle, push type 11).
 */
public class ChannelTurntableActivity extends AbsTitleFragmentActivity {

    public static void start(Context context, int activityId) {
        ActivityLauncher.launch(context, ChannelTurntableActivity.class,
                new BasicNameValuePair("hdid", String.valueOf(activityId)));
    }

    /**
     * Adds the "0" = "1" extra, which onContentReady turns into showAppInfo = true.
     */
    public static void startAlternate(Context context, int activityId) {
        ActivityLauncher.launch(context, ChannelTurntableActivity.class,
                new BasicNameValuePair("hdid", String.valueOf(activityId)),
                new BasicNameValuePair("0", "1"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container_layout;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_channel_turntable);
    }

    @Override
    protected void onContentReady() {
        int activityId = Integer.parseInt(getIntent().getStringExtra("hdid"));
        // A missing extra, or any value other than "1", leaves the sponsored-game panel off.
        boolean showAppInfo = "1".equals(getIntent().getStringExtra("0"));
        // The fragment is added only when the container is empty, so a recreated screen keeps the
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChannelTurntableFragment.newInstance(activityId, showAppInfo))
                    .commit();
        }
    }

    /**
     * Left empty: the fragment loads the campaign itself.
     */
    @Override
    protected void initData() {
    }
}
