package com.du91.mobilegameforum.lib.imageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.du91.mobilegameforum.lib.util.ImageBytesLoader;
import com.du91.mobilegameforum.lib.util.UriUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The memory and disk caches that SmartImageView loads through (Universal Image Loader's, set up
 * by the application).
 */
public final class ImageCacheManager {

    private static ImageCacheManager instance;

    private final Context context;

    private ImageCacheManager(Context context) {
        this.context = context;
    }

    /**
     * The caches belong to the process-wide image loader, so any context gives the same manager.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context.getApplicationContext());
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
            result.rawData = ImageBytesLoader.load(context, ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()));
            result.hasRawData = result.rawData != null;
        }
        if (!result.hasRawData) {
            List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(request.url, loader.getMemoryCache());
            if (!bitmaps.isEmpty()) {
                result.decodedData = UriUtil.bitmapToBytes(bitmaps.get(0));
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
}
