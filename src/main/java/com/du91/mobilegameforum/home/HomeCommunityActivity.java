/*
 * Titled screen that hosts HomeCommunityFragment and shows an action button that opens
 * SearchActivity; the fragment is added to R.id.container once, tagged with its simple class name.
 */
package com.du91.mobilegameforum.home;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.search.SearchActivity;

public class HomeCommunityActivity extends AbsTitleFragmentActivity
{

    public static void start(Context context)
    {
        ActivityLauncher.launch(context, HomeCommunityActivity.class);
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_home_community);
    }

    @Override
    protected final void initData()
    {
        // Shows the title bar's action button, whose clicks arrive in onActionClick.
        showActionButton();

        HomeCommunityFragment frag = new HomeCommunityFragment();
        // The tag check avoids adding a second fragment when the manager already restored one.
        if (getSupportFragmentManager().findFragmentByTag(HomeCommunityFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag, HomeCommunityFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    protected final void onActionClick()
    {
        SearchActivity.start(this);
    }
}
