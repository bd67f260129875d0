/*
 * Reads an image from the app's assets and decodes it into a Bitmap, returning null instead of
 * throwing when the asset cannot be opened; the stream is closed in every case.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads the SDK's images from the host app's assets; null when the asset is missing.
 */
public final class BitmapUtils {

    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Same result as loadAssetBitmap; no other source is tried.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        return loadAssetBitmap(context, fileName);
    }
}
