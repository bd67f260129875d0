/*
 * Titled screen that hosts HomeVideoFragment: start launches it through ActivityLauncher, and
 * initData adds the fragment to R.id.container, tagged with its simple class name.
 */
package com.du91.mobilegameforum.home;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

public class HomeVideoActivity extends AbsTitleFragmentActivity
{

    public static void start(Context context)
    {
        ActivityLauncher.launch(context, HomeVideoActivity.class);
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_home_video);
    }

    @Override
    protected final void initData()
    {
        HomeVideoFragment frag = new HomeVideoFragment();
        // The tag lookup finds a fragment the manager already restored, and then the add is
        // skipped so no duplicate is stacked.
        if (getSupportFragmentManager().findFragmentByTag(HomeVideoFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag, HomeVideoFragment.class.getSimpleName())
                    .commit();
        }
    }
}
