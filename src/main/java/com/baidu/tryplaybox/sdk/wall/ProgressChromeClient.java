/*
 * Hides the detail fragment's loading indicator once its web page finishes loading, and returns
 * focus to the fragment's WebView on every progress update.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.tryplaybox.sdk.crypto.ProgressHelper;

public final class ProgressChromeClient extends WebChromeClient {
   final WallDetailFragment fragment;

   public ProgressChromeClient(WallDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      // Progress runs from 0 to 100, so only a finished load dismisses the indicator.
      if(progress >= 100) {
         ProgressHelper helper = this.fragment.loadingHelper;
         if(helper != null) {
            this.fragment.loadingHelper.dismiss();
         }
      }

      this.fragment.webView.requestFocus();
   }
}
