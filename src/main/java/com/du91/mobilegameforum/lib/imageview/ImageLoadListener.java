package com.du91.mobilegameforum.lib.imageview;

import android.graphics.drawable.Drawable;

/**
 * Told when a SmartImageView load has ended with something on screen: the image, or the fallback
 * image when loading failed.
 */
public abstract class ImageLoadListener {

    public abstract void onLoaded(Drawable drawable);
}
