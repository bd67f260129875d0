/*
 * Tracks one image upload for the fragment. onStart marks the uri as pending, onSuccess moves it
 * into uploadedUrls with the returned attachment id, and onError drops it from the pending map.
 * Both maps are created lazily and shared with the fragment's other callbacks.
 */
package com.du91.mobilegameforum.forum;

import android.net.Uri;

import com.du91.mobilegameforum.net.ImageUploadListener;

import java.util.HashMap;

/**
 * 异步上传图片的回调
 */
final class UploadProgressListener implements ImageUploadListener {
    final ForumDetailFragment fragment;
    final Uri uri;

    UploadProgressListener(ForumDetailFragment fragment, Uri uri) {
        super();
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onStart() {
        if (fragment.pendingUploads == null) {
            fragment.pendingUploads = new HashMap<Uri, Uri>();
        }
        // The uri is both key and value; later code only checks whether it is present.
        fragment.pendingUploads.put(uri, uri);
    }

    @Override
    public void onSuccess(int aid) {
        try {
            if (null != fragment.imageSelector) {
                fragment.imageSelector.setUploading(uri, false);
            }
            if (fragment.uploadedUrls == null) {
                fragment.uploadedUrls = new HashMap<Uri, Integer>();
            }
            // The id is stored only while the uri is still pending, so a uri already removed from
            // the pending map is not recorded.
            if (fragment.pendingUploads != null && fragment.pendingUploads.containsKey(uri)) {
                fragment.pendingUploads.remove(uri);
                fragment.uploadedUrls.put(uri, aid);
            }
        } catch (Exception e) {
            // Any failure here is printed and swallowed, so the upload result is lost without
            // notice.
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        if (fragment.pendingUploads != null) {
            fragment.pendingUploads.remove(uri);
        }
    }
}
