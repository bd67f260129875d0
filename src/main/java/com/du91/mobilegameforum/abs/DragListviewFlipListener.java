/*
 * Maps drag gestures to controller loads: pulling up loads more and pulling down refreshes, with
 * the two swapped when fixedHeader is set so the fixed edge does the load-more work.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.listview.DragListener;

final class DragListviewFlipListener implements DragListener
{
    final DragListviewController controller;

    DragListviewFlipListener(DragListviewController controller)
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
