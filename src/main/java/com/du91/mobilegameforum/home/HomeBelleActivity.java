/*
 * Titled screen that hosts HomeBelleFragment: start launches it through ActivityLauncher, and
 * initData adds the fragment to R.id.container, tagged with its simple class name.
 */
package com.du91.mobilegameforum.home;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

public class HomeBelleActivity extends AbsTitleFragmentActivity
{

    public static void start(Context context)
    {
        ActivityLauncher.launch(context, HomeBelleActivity.class);
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_home_belle);
    }

    @Override
    protected final void initData()
    {
        HomeBelleFragment frag = new HomeBelleFragment();
        // The tag lookup skips the add when the manager already holds the fragment, for example
        // one restored after recreation, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentByTag(HomeBelleFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag, HomeBelleFragment.class.getSimpleName())
                    .commit();
        }
    }

}
