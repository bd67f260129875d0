/*
 * Sends pull gestures to the controller: pull down refreshes and pull up loads more, or the
 * reverse when fixedHeader is set, since the edges then trade roles. Its branches match
 * DragListviewFlipListener.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.listview.DragListener;

/**
 * Description: 刷新监听
 */
final class DragListviewPullListener implements DragListener
{
    final DragListviewController controller;

    DragListviewPullListener(DragListviewController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onPullUp()
    {
        if (!controller.fixedHeader)
            controller.loadMoreData();
        else
            controller.refreshData();
    }

    @Override
    public final void onPullDown()
    {
        if (!controller.fixedHeader)
            controller.refreshData();
        else
            controller.loadMoreData();
    }
}
