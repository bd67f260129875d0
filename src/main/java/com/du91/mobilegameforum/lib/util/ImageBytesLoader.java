package com.du91.mobilegameforum.lib.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an image's bytes synchronously through Universal Image Loader's downloader (http,
 * https, file, content and assets addresses).
 */
public final class ImageBytesLoader {

    private ImageBytesLoader() {
    }

    /**
     * The bytes at url, or null when they can't be read. Call it off the UI thread.
     */
    public static byte[] load(Context context, String url) {
        InputStream in = null;
        try {
            in = new BaseImageDownloader(context).getStream(url, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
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
