/*
 * Runnable that dismisses a ToastStyleDialog; the dialog posts it with a delay.
 */
package com.du91.mobilegameforum.view.dialog;

final class ToastDismissTask implements Runnable {
    final ToastStyleDialog dialog;

    ToastDismissTask(ToastStyleDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
