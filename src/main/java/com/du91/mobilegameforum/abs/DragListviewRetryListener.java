/*
 * Makes every retry tap on the page-state view (no network, message or empty) call startRefresh on
 * the owning DragListviewController, so a retry restarts the list from a refresh.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.PageStateListener;

final class DragListviewRetryListener implements PageStateListener
{
    final DragListviewController controller;

    DragListviewRetryListener(DragListviewController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onNoNetworkClick()
    {
        controller.startRefresh();
    }

    @Override
    public final void onMessageClick()
    {
        controller.startRefresh();
    }

    @Override
    public final void onEmptyClick()
    {
        controller.startRefresh();
    }
}
