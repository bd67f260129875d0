/*
 * Reports page-load completion to a WallListFragment: once its WebView reaches 100 percent
 * progress, it calls the fragment's loadingHelper.onLoadFinished, skipping the call when no helper
 * is set.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WallProgressClient extends WebChromeClient {

	final WallListFragment fragment;

	public WallProgressClient(WallListFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		if (newProgress >= 100) {
			if (fragment.loadingHelper != null) {
				fragment.loadingHelper.onLoadFinished();
			}
		}
	}
}
