package com.du91.mobilegameforum.lib.imageview;

/**
 * Names one image in the image caches by its address.
 */
public final class ImageRequest {

    public final String url;

    private ImageRequest(String url) {
        this.url = url;
    }

    public static ImageRequest fromUrl(String url) {
        return new ImageRequest(url);
    }
}
