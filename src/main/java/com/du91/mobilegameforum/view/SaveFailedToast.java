/*
 * Shows the image viewer's save-failed toast; it is a Runnable so the save path can post it.
 */
package com.du91.mobilegameforum.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class SaveFailedToast implements Runnable
{
    final ImageLoader imageLoader;

    SaveFailedToast(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void run()
    {
        ToastUtils.show(imageLoader.getContext(), R.string.save_to_sdcard_failed);
    }
}
