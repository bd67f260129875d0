/*
 * Saves the viewer's image for the given URL to storage. The bytes come from the image cache when
 * an entry is available and are loaded otherwise. Success or failure is then reported through
 * ImageLoader. The enabled flag stays true for the whole run, and the save button checks it so a
 * second save cannot start while one is running.
 */
package com.du91.mobilegameforum.view;

import android.text.TextUtils;

import com.du91.mobilegameforum.lib.imageview.ImageCacheManager;
import com.du91.mobilegameforum.lib.imageview.ImageRequest;
import com.du91.mobilegameforum.lib.imageview.ImageResult;
import com.du91.mobilegameforum.lib.util.ImageBytesLoader;
import com.du91.mobilegameforum.lib.util.UriUtil;

final class ImageLoadTask implements Runnable
{
    final ImageLoader imageLoader;

    private String url;

    public ImageLoadTask(ImageLoader imageLoader, String url)
    {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public final void run()
    {
        imageLoader.enabled = true;
        String result = null;
        ImageResult cacheResult = ImageCacheManager
                .getInstance(imageLoader.getContext()).get(
                        ImageRequest.fromUrl(url));
        // A missing or unavailable cache entry falls back to loading the bytes fresh.
        if (cacheResult == null || !cacheResult.isAvailable())
        {
            byte[] dataBytes = ImageBytesLoader
                    .load(imageLoader.getContext(),
                            url);
            // Bytes recognised as image data are saved under the URL, and other bytes go through
            // the overload without it. Null bytes save nothing, so the run ends in the failure
            // path.
            if (dataBytes != null && UriUtil.isImageData(dataBytes))
            {
                result = UriUtil.saveImage(imageLoader.getContext(),
                        url, dataBytes);
            }
            else if (dataBytes != null
                    && !UriUtil.isImageData(dataBytes))
            {
                result = UriUtil.saveImage(imageLoader.getContext(),
                        dataBytes);
            }
        }
        else
        {
            // Raw cached bytes are used in preference to the decoded data.
            if (cacheResult.hasRawData)
            {
                result = UriUtil.saveImage(imageLoader.getContext(),
                        url, cacheResult.rawData);
            }
            else
            {
                result = UriUtil.saveImage(imageLoader.getContext(),
                        url, cacheResult.decodedData);
            }
        }
        if (TextUtils.isEmpty(result))
        {
            ImageLoader.postSaveFailure(imageLoader);
        }
        else
        {
            // The media scan runs before the success toast is posted.
            imageLoader.scanMedia(result);
            ImageLoader.postSaveSuccess(imageLoader, result);
        }
        imageLoader.enabled = false;
    }

}
