package com.du91.mobilegameforum.lib.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An ImageView that shows an image from an address. Fetching, decoding and caching are Universal
 * Image Loader's (set up by the application); a view reused in a list shows only its newest
 * address.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0, 0, null);
    }

    /**
     * fallbackResource shows while loading and when the image can't be had.
     */
    public void setImageUrl(String url, int fallbackResource) {
        setImageUrl(url, fallbackResource, fallbackResource, null);
    }

    public final void setImageUrlWithFallback(String url, int fallbackResource) {
        setImageUrl(url, fallbackResource);
    }

    /**
     * Shows loadingResource while loading and fallbackResource when the address is empty or the
     * image can't be had (0 for none). listener, when given, is told once something is shown.
     */
    public void setImageUrl(String url, int fallbackResource, int loadingResource, ImageLoadListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResource)
                .showImageForEmptyUri(fallbackResource)
                .showImageOnFail(fallbackResource)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options,
                listener == null ? null : new ListenerAdapter(this, listener));
    }

    public final void loadImage(String url, int fallbackResource, int loadingResource, ImageLoadListener listener) {
        setImageUrl(url, fallbackResource, loadingResource, listener);
    }

    public final void loadImageUrl(String url, ImageLoadListener listener) {
        setImageUrl(url, 0, 0, listener);
    }

    /**
     * Shows a local image (file or content address).
     */
    public void setImageUri(Uri uri) {
        setImageUrl(uri == null ? null : uri.toString());
    }

    public final void setLocalImageUri(Uri uri) {
        setImageUri(uri);
    }

    /**
     * Stops a pending load and lets go of the shown image.
     */
    public final void recycle() {
        ImageLoader.getInstance().cancelDisplayTask(this);
        setImageDrawable(null);
    }

    /**
     * Passes a finished load on as the drawable now shown.
     */
    private static final class ListenerAdapter extends SimpleImageLoadingListener {
        private final SmartImageView view;
        private final ImageLoadListener listener;

        ListenerAdapter(SmartImageView view, ImageLoadListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
            notifyShown();
        }

        @Override
        public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
            notifyShown();
        }

        private void notifyShown() {
            if (view.getDrawable() != null) {
                listener.onLoaded(view.getDrawable());
            }
        }
    }
}
