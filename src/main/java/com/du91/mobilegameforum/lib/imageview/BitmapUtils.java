package com.du91.mobilegameforum.lib.imageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap scaling and the dot row of page indicators.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales to width x height; a side given as 0 or less follows the other side's ratio. With
     * both sides 0 or less the source comes back unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (width <= 0 && height <= 0) {
            return source;
        }
        if (height <= 0) {
            height = Math.max(1, Math.round((float) source.getHeight() * width / source.getWidth()));
        } else if (width <= 0) {
            width = Math.max(1, Math.round((float) source.getWidth() * height / source.getHeight()));
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * A row of count dots, half a dot's width apart, with the dot at index drawn as selected and
     * the others as normal.
     */
    public static Bitmap createPointBitmap(int index, int count, Bitmap normal, Bitmap selected) {
        int dotWidth = Math.max(normal.getWidth(), selected.getWidth());
        int dotHeight = Math.max(normal.getHeight(), selected.getHeight());
        int gap = dotWidth / 2;
        int width = Math.max(1, count * dotWidth + (count - 1) * gap);
        Bitmap bitmap = Bitmap.createBitmap(width, dotHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < count; i++) {
            Bitmap dot = i == index ? selected : normal;
            canvas.drawBitmap(dot, i * (dotWidth + gap) + (dotWidth - dot.getWidth()) / 2,
                    (dotHeight - dot.getHeight()) / 2, null);
        }
        return bitmap;
    }
}
