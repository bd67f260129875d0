package com.du91.mobilegameforum.lib.imageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The memory and disk caches that SmartImageView loads through (Universal Image Loader's, set up
 * by the application).
 */
public final class ImageCacheManager {

    private static ImageCacheManager instance;

    private ImageCacheManager() {
    }

    /**
     * The caches belong to the process-wide image loader, so any context gives the same manager.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Never null; isAvailable() tells whether either cache held the image.
     */
    public ImageResult get(ImageRequest request) {
        ImageLoader loader = ImageLoader.getInstance();
        ImageResult result = new ImageResult();
        File file = DiskCacheUtils.findInCache(request.url, loader.getDiskCache());
        if (file != null) {
            result.rawData = readFile(file);
            result.hasRawData = result.rawData != null;
        }
        if (!result.hasRawData) {
            List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(request.url, loader.getMemoryCache());
            if (!bitmaps.isEmpty()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmaps.get(0).compress(Bitmap.CompressFormat.PNG, 100, out);
                result.decodedData = out.toByteArray();
            }
        }
        return result;
    }

    /**
     * Drops the image from both caches, so the next display loads it again.
     */
    public void remove(ImageRequest request) {
        ImageLoader loader = ImageLoader.getInstance();
        MemoryCacheUtils.removeFromCache(request.url, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(request.url, loader.getDiskCache());
    }

    private static byte[] readFile(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
