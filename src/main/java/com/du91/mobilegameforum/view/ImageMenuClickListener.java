/*
 * Handles the image viewer's zoom in, zoom out and save buttons. Zooming rescales the image matrix
 * around the center of the displayed image, and saving starts an asynchronous save when no save is
 * already running.
 */
package com.du91.mobilegameforum.view;

import android.graphics.RectF;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;

import java.io.File;

final class ImageMenuClickListener implements View.OnClickListener
{
    final ImageLoader imageLoader;

    ImageMenuClickListener(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.zoom_in:
            case R.id.zoom_out:
            {
                // Starts from the view's live matrix, so repeated taps build on each other.
                imageLoader.currentMatrix.set(imageLoader.imageView
                        .getImageMatrix());
                RectF rect = ImageLoader.displayRectOf(imageLoader,
                        imageLoader.currentMatrix);
                final float centerX = rect.centerX();
                final float centerY = rect.centerY();
                // Zoom out is refused only when both sides are under 100 px; a 90 by 200 rect can
                // still shrink.
                if (v.getId() == R.id.zoom_out
                        && (rect.width() < 100 && rect.height() < 100))
                {
                    break;
                }
                // 2/3 is the inverse of 1.5, so one zoom in followed by one zoom out restores the
                // size.
                float scale = v.getId() == R.id.zoom_out ? 0.6666667F
                        : 1.5F;
                imageLoader.currentMatrix.postScale(scale, scale, centerX,
                        centerY);
                imageLoader.imageView
                        .setImageMatrix(imageLoader.currentMatrix);
            }
                break;
            case R.id.save_to_sdcard:
                // Ignored while a save is running (enabled is true) or when there is no image URL.
                if (!imageLoader.enabled
                        && !StringUtils.isBlank(imageLoader.imageUrl))
                {
                    File savePath = FileUtils.getSaveDir(imageLoader.getContext());
                    // If the directory is missing, is not a directory or is not writable, the
                    // failure toast is shown instead.
                    if (savePath.exists() && savePath.isDirectory()
                            && savePath.canWrite())
                    {
                        ImageLoader.saveImageAsync(imageLoader, imageLoader.imageUrl);
                        break;
                    }
                    ImageLoader.postSaveFailure(imageLoader);
                }
                break;
        }
    }
}
