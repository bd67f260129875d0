package com.baidu.tryplaybox.sdk.crypto;

import android.app.ProgressDialog;
import android.content.Context;

import com.baidu.tryplaybox.sdk.utils.StringResources;

/**
 * The SDK's "loading" dialog (the SDK carries no resources, so the text is a constant).
 */
public final class ProgressHelper {

    private ProgressDialog dialog;

    /**
     * The byte value is unused. The dialog is cancelable.
     */
    public ProgressHelper(Context context, byte type) {
        this.dialog = new ProgressDialog(context);
        this.dialog.setMessage(StringResources.RESOURCE_STRING_SDK_LOADING);
        this.dialog.setIndeterminate(false);
        this.dialog.setCancelable(true);
    }

    public final void show() {
        try {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onLoadFinished() {
        dismiss();
    }
}
