/*
 * Background task that copies a picked image for the new-thread editor from the path it is given.
 * The copy is added to the image selector on the UI thread, and the source file is deleted
 * afterwards when requested.
 */
package com.du91.mobilegameforum.forum;

import android.net.Uri;
import android.os.AsyncTask;

import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.UriUtil;

final class ThreadImageLoadTask extends AsyncTask {

	final ForumNewThreadFragment fragment;
	
	private boolean deleteSource = false;
	
	/**
	 * 构造函数。
	 * @param param 新发帖子的Fragment
	 * @param deleteSource 是否删除原文件。
	 */
	public ThreadImageLoadTask(ForumNewThreadFragment param, boolean deleteSource) {
		super();
		this.fragment = param;
		this.deleteSource = deleteSource;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// A raw AsyncTask hands execute(String)'s argument over as an Object[].
		Object[] paths = params;
		Uri targetUri = null;
		
		// With no path argument the task returns null, and nothing is added to the selector.
		if (paths.length > 0) {
			Uri sourceUri = Uri.parse((String) paths[0]);
			targetUri = UriUtil.copyImage(fragment.getActivity(), sourceUri);
			
			// The source is deleted only after a successful copy, so a failed copy never removes
			// the original.
			if (deleteSource && targetUri != null) {
				FileUtils.deleteFile(sourceUri.getPath());
			}
		}
		
		return targetUri;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Uri imageUri = (Uri)result;
		if (imageUri != null) {
			fragment.imageSelector.addImage(imageUri);
		}
	}
}
