/*
 * Reacts to load-state events for a DragListviewController whose rows live in dragAdapter. It sets
 * the end-of-list marker, stops the spinner on the edge that ran the load, and switches the page
 * among loading, empty, error and list views. fixedHeader swaps the edges' roles, so with it set
 * the header loads more and the footer refreshes.
 */
package com.du91.mobilegameforum.abs;

import android.text.TextUtils;

import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class DragListviewAdapterRefreshListener implements LoadStateListener
{
    final DragListviewController controller;

    DragListviewAdapterRefreshListener(DragListviewController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onHasMore()
    {
        if (!controller.fixedHeader)
        {
            controller.listView.setFooterNoMore(false);
        }
        else
        {
            controller.listView.setHeaderNoMore(false);
        }
    }

    @Override
    public final void onLoadStart(ListData type)
    {
        // A refresh stops the footer when fixedHeader is set and the header otherwise; load-more
        // is the mirror image.
        switch (type)
        {
            case onRefresh:
                if (controller.fixedHeader)
                    controller.listView.stopFooterLoading();
                else
                    controller.listView.stopHeaderLoading();
                break;
            case onLoadMore:
                if (!controller.fixedHeader)
                    controller.listView.stopFooterLoading();
                else
                    controller.listView.stopHeaderLoading();
                break;
            default:
                break;
        }
        // Only an empty adapter with emptyStateEnabled on changes the page: offline shows loading,
        // online shows empty; in every other case the list is shown.
        if (controller.dragAdapter.getCount() == 0
                && controller.emptyStateEnabled)
        {
            if (!HttpUtils.isNetworkAvailable(controller.context))
                controller.showLoading();
            else
                controller.showEmpty();
        }
        else
            controller.showList();
    }

    @Override
    public final void onLoadError(String msg)
    {
        // With no rows: offline shows loading, a blank message with the empty state on shows
        // empty, anything else the error view; with rows present the message is only toasted.
        if (controller.dragAdapter.getCount() == 0)
        {
            if (!HttpUtils.isNetworkAvailable(controller.context))
                controller.showLoading();
            else if (TextUtils.isEmpty(msg) && controller.emptyStateEnabled)
                controller.showEmpty();
            else
                controller.showError(msg);
        }
        else
            ToastUtils.show(controller.context, msg);
    }

    @Override
    public final void onNoMore()
    {
        if (!controller.fixedHeader)
            controller.listView.setFooterNoMore(true);
        else
            controller.listView.setHeaderNoMore(true);

    }
}
