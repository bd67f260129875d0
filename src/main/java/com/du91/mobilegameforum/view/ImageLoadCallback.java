/*
 * When the viewer's image finishes loading, this hides the spinner and shows the zoom buttons. It
 * then records the image's size and centers the image in the view before marking the load as done.
 */
package com.du91.mobilegameforum.view;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.du91.mobilegameforum.lib.imageview.ImageLoadListener;

final class ImageLoadCallback extends ImageLoadListener
{
    final ImageLoader imageLoader;

    ImageLoadCallback(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onLoaded(Drawable drawable)
    {
        imageLoader.loadingProgress.setVisibility(View.GONE);
        imageLoader.zoomInButton.setVisibility(View.VISIBLE);
        imageLoader.zoomOutButton.setVisibility(View.VISIBLE);
        imageLoader.imageWidth = drawable.getIntrinsicWidth();
        imageLoader.imageHeight = drawable.getIntrinsicHeight();
        // Each axis shifts by half the spare space: a 1080-wide view showing a 480-wide image
        // shifts right by 300, and an image larger than the view gets a negative shift.
        int centerWidth = (imageLoader.getWidth() - imageLoader.imageWidth) / 2;
        int centerHeight = (imageLoader.getHeight() - imageLoader.imageHeight) / 2;
        Matrix matrix = imageLoader.imageView.getImageMatrix();
        // postTranslate adds to the view's current matrix instead of replacing it.
        matrix.postTranslate(centerWidth, centerHeight);
        imageLoader.imageView.setImageMatrix(matrix);
        ImageLoader.markImageLoaded(imageLoader);
    }
}
