/*
 * Shows a long toast that names the path the image was saved to.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.du91.mobilegameforum.R;

final class SaveSuccessToast implements Runnable
{
    final ImageLoader imageLoader;
    final String savedPath;

    SaveSuccessToast(ImageLoader imageLoader, String path)
    {
        this.imageLoader = imageLoader;
        this.savedPath = path;
    }

    @Override
    public final void run()
    {
        Context context = imageLoader.getContext();
        // The saved path fills the format placeholder in the resource string.
        String message = imageLoader.getContext().getString(
                R.string.save_to_sdcard_success, savedPath);
        // The toast is skipped if formatting produces an empty message.
        if (!TextUtils.isEmpty(message))
        {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
