/*
 * Routes all three page-state taps (no network, message, empty) back to initData on the owning
 * AbsTitleLoadingActivity, so each retry reruns that activity's first load.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.PageStateListener;

final class AbsTitleRetryListener implements PageStateListener
{
    final AbsTitleLoadingActivity activity;

    AbsTitleRetryListener(AbsTitleLoadingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onNoNetworkClick()
    {
        activity.initData();
    }

    @Override
    public final void onMessageClick()
    {
        activity.initData();
    }

    @Override
    public final void onEmptyClick()
    {
        activity.initData();
    }
}
