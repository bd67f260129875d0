/*
 * Titled screen that hosts HomeGossipFragment: start opens it through ActivityLauncher, and
 * initData places the fragment in R.id.container, tagged with its simple class name.
 */
package com.du91.mobilegameforum.home;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

public class HomeGossipActivity extends AbsTitleFragmentActivity
{

    public static void start(Context context)
    {
        ActivityLauncher.launch(context, HomeGossipActivity.class);
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_home_gossip);
    }

    @Override
    protected final void initData()
    {
        HomeGossipFragment frag = new HomeGossipFragment();
        // Skips the add when a fragment with this tag is already present, such as one restored
        // after recreation, so only one copy exists.
        if (getSupportFragmentManager().findFragmentByTag(HomeGossipFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag, HomeGossipFragment.class.getSimpleName())
                    .commit();
        }
    }

}
