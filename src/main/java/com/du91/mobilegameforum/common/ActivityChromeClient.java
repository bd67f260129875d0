package com.du91.mobilegameforum.common;

import android.webkit.WebChromeClient;

final class ActivityChromeClient extends WebChromeClient {
    
	final WebViewActivity activity;

	ActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}
}
