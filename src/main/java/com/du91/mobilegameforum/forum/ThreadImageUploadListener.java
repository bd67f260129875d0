/*
 * Upload listener for a single image in the new-thread editor. onStart records the uri in the
 * uploading map. onSuccess clears the selector's uploading mark and moves the uri into
 * selectedImages with the server image id. onError drops the uri from the uploading map.
 */
package com.du91.mobilegameforum.forum;

import android.net.Uri;

import java.util.HashMap;

import com.du91.mobilegameforum.net.ImageUploadListener;

final class ThreadImageUploadListener implements ImageUploadListener {

	final ForumNewThreadFragment fragment;
	final Uri uri;
	
	ThreadImageUploadListener(ForumNewThreadFragment fragment, Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}
	
	@Override
	public final void onStart() {
		if (fragment.uploadingImages == null) {
			fragment.uploadingImages = new HashMap<Uri, Uri>();
		}

		fragment.uploadingImages.put(uri, uri);
	}

	@Override
	public final void onSuccess(int imgId) {
		try {
		if (fragment.imageSelector != null) {
				fragment.imageSelector.setUploading(uri, false);
		}
		
		if (fragment.selectedImages == null) {
			fragment.selectedImages = new HashMap<Uri, Integer>();
		}
		if (fragment.uploadingImages != null) {
			// An id is stored only for a uri that is still marked as uploading, so a success that
			// arrives after onError has removed the uri is ignored.
			if (fragment.uploadingImages.containsKey(uri)) {
				fragment.uploadingImages.remove(uri);
				fragment.selectedImages.put(uri, imgId);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError() {
		if (fragment.uploadingImages != null) {
			fragment.uploadingImages.remove(uri);
		}
	}
}
