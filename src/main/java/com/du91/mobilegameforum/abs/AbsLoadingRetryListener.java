/*
 * Turns each tap on the page-state view of an AbsLoadingHasBackActivity (no network, message or
 * empty) into a fresh loadData call on that activity, so every retry reloads the same way.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.PageStateListener;

final class AbsLoadingRetryListener implements PageStateListener
{
    final AbsLoadingHasBackActivity activity;

    AbsLoadingRetryListener(AbsLoadingHasBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onNoNetworkClick()
    {
        activity.loadData();
    }

    @Override
    public final void onMessageClick()
    {
        activity.loadData();
    }

    @Override
    public final void onEmptyClick()
    {
        activity.loadData();
    }
}
