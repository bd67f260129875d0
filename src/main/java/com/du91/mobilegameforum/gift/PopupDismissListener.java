package com.du91.mobilegameforum.gift;

import android.widget.PopupWindow;

/**
 * Notes when the filter popup closed, so the title tap that closed it does not open it again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GiftListActivity activity;

    PopupDismissListener(GiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.lastClickTime = System.currentTimeMillis();
    }
}
