/*
 * Glide transformation that hands each bitmap to the CircleImageView for circular cropping. The
 * fixed id, together with equals and hashCode, makes every instance count as the same
 * transformation.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

final class CircleCropTransform extends BitmapTransformation
{
    final CircleImageView circleView;

    public CircleCropTransform(CircleImageView circleView, Context context)
    {
        super(context);
        this.circleView = circleView;
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight)
    {
        // The requested output size and the bitmap pool are ignored; the result is whatever
        // toCircleBitmap returns.
        return circleView.toCircleBitmap(toTransform);
    }

    @Override
    public final String getId()
    {
        // Glide puts this id into cache keys, so changing it stops matching bitmaps cached under
        // the old id.
        return "CircleCrop";
    }

    @Override
    public final boolean equals(Object o)
    {
        return o instanceof CircleCropTransform;
    }

    @Override
    public final int hashCode()
    {
        return "CircleCrop".hashCode();
    }
}
