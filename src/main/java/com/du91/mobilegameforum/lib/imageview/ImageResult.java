package com.du91.mobilegameforum.lib.imageview;

/**
 * What the caches hold for one image: the downloaded bytes from the disk cache (rawData), or else
 * the decoded image from the memory cache as PNG bytes (decodedData).
 */
public final class ImageResult {

    public boolean hasRawData;

    public byte[] rawData;

    public byte[] decodedData;

    public boolean isAvailable() {
        return hasRawData ? rawData != null : decodedData != null;
    }
}
