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
    public final void reload()
    {
        controller.startRefresh();
    }

    @Override
    public final void reloadOnError()
    {
        controller.startRefresh();
    }

    @Override
    public final void reloadOnEmpty()
    {
        controller.startRefresh();
    }
}
