/*
 * Titled screen that hosts HomeTopFragment: start launches it through ActivityLauncher, and
 * initData adds the fragment to R.id.container, tagged with its simple class name.
 */
package com.du91.mobilegameforum.home;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

public class HomeTopActivity extends AbsTitleFragmentActivity
{

    public static void start(Context context)
    {
        ActivityLauncher.launch(context, HomeTopActivity.class);
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_home_top);
    }

    @Override
    protected final void initData()
    {
        HomeTopFragment frag = new HomeTopFragment();
        // When the manager already holds a fragment under this tag, for example after recreation,
        // no new one is added.
        if (getSupportFragmentManager().findFragmentByTag(HomeTopFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag, HomeTopFragment.class.getSimpleName())
                    .commit();
        }
    }

}
