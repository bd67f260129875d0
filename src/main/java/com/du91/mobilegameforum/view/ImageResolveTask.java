/*
 * Background task that copies a picked image and adds the copy to an ImageSelector. The first
 * parameter is parsed as a Uri and copied with UriUtil.copyImage off the main thread. When the
 * copy succeeds, the source file is deleted. The resulting Uri is then handed to selector.addImage
 * on the main thread.
 */
package com.du91.mobilegameforum.view;

import android.net.Uri;
import android.os.AsyncTask;

import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.UriUtil;

final class ImageResolveTask extends AsyncTask<String, Void, Uri> {

	final ImageSelector selector;
	private boolean deleteSourceFile;
	
	public ImageResolveTask(ImageSelector selector) {
		this.deleteSourceFile = true;
		this.selector = selector;
	}

	@Override
	protected final Uri doInBackground(String... params) {
		Uri resolvedUri = null;
		if (params.length > 0) {
			Uri uri = Uri.parse(params[0]);
			// Extra parameters are ignored; with no parameters the task returns null and nothing
			// is added.
			resolvedUri = UriUtil.copyImage(selector.getContext(), uri);
			// deleteSourceFile is always true as constructed; the source path is deleted only when
			// resolving returned a copy.
			if (deleteSourceFile && resolvedUri != null)
				FileUtils.deleteFile(uri.getPath());
		}
		return resolvedUri;
	}

	/**
	 * A null result means the copy failed or there was no input, so the selector is left
	 * unchanged.
	 */
	@Override
	protected final void onPostExecute(Uri result) {
		if (result != null)
			selector.addImage(result);
	}

}
