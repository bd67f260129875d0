package com.du91.mobilegameforum.lib.imageview;

/**
 * An ImageLoadListener under the name the setImageUrl callers use.
 */
public abstract class ImageLoadCallback extends ImageLoadListener {
}
