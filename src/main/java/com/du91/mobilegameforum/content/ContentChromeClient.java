/*
 * Chrome client holding the content activity. It overrides nothing, so WebChromeClient defaults
 * apply.
 */
package com.du91.mobilegameforum.content;

import android.webkit.WebChromeClient;

final class ContentChromeClient extends WebChromeClient {
    
	final ContentH5DetailActivity activity;

	ContentChromeClient(ContentH5DetailActivity activity) {
		this.activity = activity;
	}
}
