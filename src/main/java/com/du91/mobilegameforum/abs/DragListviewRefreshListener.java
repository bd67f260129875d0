/*
 * Drives the page state of a DragListviewController backed by loadAdapter as loads run or fail: it
 * toggles the no-more marker, stops the spinner on the right edge and picks loading, empty, error
 * or list view. When the list is shown after a load, the adapter count goes to an optional
 * OnCountChangedListener. fixedHeader swaps the edges, so the header then loads more and the
 * footer refreshes.
 */
package com.du91.mobilegameforum.abs;

import android.text.TextUtils;

import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class DragListviewRefreshListener implements LoadStateListener
{
    final DragListviewController controller;

    /**
     * May be null, in which case no count is reported.
     */
    final OnCountChangedListener listener;

    DragListviewRefreshListener(DragListviewController controller,
            OnCountChangedListener listener)
    {
        this.controller = controller;
        this.listener = listener;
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
        // Emptiness is read from items.size(), while the count passed on is getCount(); with
        // emptyStateEnabled off an empty list falls to the else branch and still reports its
        // count.
        if (controller.loadAdapter.items.size() == 0
                && controller.emptyStateEnabled)
        {
            if (!HttpUtils.isNetworkAvailable(controller.context))
                controller.showLoading();
            else
                controller.showEmpty();
        }
        else
        {
            if (listener != null)
                listener.onItemCountChanged(controller.loadAdapter.getCount());
            controller.showList();
        }

    }

    @Override
    public final void onLoadError(String msg)
    {
        // With no rows the page state changes (offline gives loading, a blank message with the
        // empty state on gives empty, else the error view); with rows the message is only toasted.
        if (controller.loadAdapter.items.size() == 0)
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
