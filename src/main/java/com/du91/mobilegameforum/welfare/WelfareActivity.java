/*
 * Opened through start, it sets the container layout and adds the list fragment under its simple
 * class name.
 */
package com.du91.mobilegameforum.welfare;

import android.content.Context;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

/**
 * Hosts a single WelfareChannelListFragment in the container layout.
 */
public class WelfareActivity extends AbsFragmentActivity {
    public static void start(Context context) {
        ActivityLauncher.launch(context, WelfareActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);
        // On recreation the fragment manager restores the fragment itself, so adding only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            WelfareChannelListFragment fragment = new WelfareChannelListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, WelfareChannelListFragment.class.getSimpleName()).commit();
        }
    }
}
