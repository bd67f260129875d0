/*
 * Shows the normalized "url" extra in a WebView with JavaScript, DOM storage and caching on and
 * zoom off. Before a load, synCookies stores srcTypeParam as a cookie for that URL. The helper
 * clients reach the package-private webView, progressBar and srcTypeParam fields directly.
 * onActivityResult passes request 1024 to a FileChooserHandler and resolves other picked images to
 * file Uris for uploadMessage; onDestroy answers a chooser that never replied.
 */
package com.du91.mobilegameforum.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * WebView screen for a URL passed as the "url" extra; links tapped inside open in it with the same
 * cookie (see VideoWebViewClient).
 */
public class VideoViewActivity extends AbsActivity {
    /**
     * These fields are package-private so that VideoChromeClient and VideoWebViewClient can use
     * the view and the bar.
     */
    WebView webView;
    ProgressBar progressBar;
    String url;

    private WebSettings webSettings;
    private FileChooserHandler fileChooser;
    private ValueCallback<Uri> uploadMessage;
    /**
     * This is the cookie string set for each loaded URL; VideoWebViewClient reads it on every
     * navigation.
     */
    String srcTypeParam = "srctype=android";

    /**
     * The URL is passed as the single "url" extra that initViews reads.
     */
    public static void start(Context context, String url) {
        ActivityLauncher.launch(context, VideoViewActivity.class,
                new BasicNameValuePair("url", url) );
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_videoview_layout);
        Intent intent = getIntent();
        if( null != intent ) {
            url = intent.getStringExtra("url");
            url = StringUtils.normalize( url );
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar_layout);
        webView  = (WebView) findViewById(R.id.webview_layout);
        webView.requestFocus();
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // The app cache limit is 8 * 1024 * 1024 = 8388608 bytes, kept in the app's private
        // "cache" directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // The clients are attached before loadUrl, so the first load already reports progress and
        // routes its links and downloads.
        webView.setWebViewClient(new VideoWebViewClient(this));
        webView.setDownloadListener(new VideoDownloadListener(this));
        webView.setWebChromeClient(new VideoChromeClient(this));
        Logger.info(VideoViewActivity.class, "src loadUrl:" + url);
        // The cookie must be in CookieManager before loadUrl so that the first request carries it.
        synCookies(url, srcTypeParam);
        webView.loadUrl( url );
        setClickListeners(this, new int[]{R.id.head_back_btn});
    }

    public final void synCookies(String url, String cookiesStr) {
        // Does nothing when either the URL or the cookie string is null or empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookiesStr)) {
            Logger.debug(VideoViewActivity.class, "synCookies:" + url);
            // createInstance must come before CookieSyncManager.getInstance, which throws
            // otherwise; sync then flushes the cookie so the next load sees it.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Logger.debug(VideoViewActivity.class, "cookie:" + cookiesStr);
            cookieManager.setCookie(url, cookiesStr);
            CookieSyncManager.getInstance().sync();
            Logger.debug(VideoViewActivity.class, "cookie:" + cookieManager.getCookie(url));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // 1024 is the request code FileChooserHandler.start uses; when no chooser is set, the
        // reply is dropped.
        if (requestCode == 1024) {
            if (fileChooser != null) {
                fileChooser.onResult(resultCode, intent);
            }
        } else if (null != uploadMessage) {
            // Any result other than RESULT_OK, or a missing intent, gives null, and the null still
            // reaches the callback below.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (null != result && Build.VERSION.SDK_INT >= 19) {
                try {
                    if (DocumentsContract.isDocumentUri(this, result)) {
                        String wholeID = DocumentsContract.getDocumentId(result);
                        // A document id has the form type:number, for example "image:42", so the
                        // part after the colon is the MediaStore _ID queried next. An id with no
                        // colon throws, and the catch below keeps the document Uri.
                        String id = wholeID.split(":")[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = getContentResolver().
                                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);
                        try {
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            if (cursor.moveToFirst()) {
                                String picturePath = cursor.getString(columnIndex);
                                File file = new File(picturePath);
                                if (file.exists()) {
                                    result = Uri.fromFile(new File((picturePath)));
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    Logger.info(VideoViewActivity.class.getSimpleName(), e.getMessage());
                }
            }

            // A Uri under the MediaStore external images root, for example that root plus "/42",
            // is looked up for its DATA path, and an existing file replaces it with a file Uri.
            // Any lookup failure is logged and leaves result unchanged.
            if (null != result && result.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                try {
                    String[] column = {MediaStore.Images.Media.DATA};
                    Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), result, column);
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            String picturePath = cursor.getString(columnIndex);
                            File file = new File(picturePath);

                            if (file.exists()) {
                                result = Uri.fromFile(new File(picturePath));
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                } catch (Exception e) {
                    Logger.info(VideoViewActivity.class.getSimpleName(), e.getMessage());
                }
            }
            // The callback is answered once, with null on cancel, and then cleared so a later
            // result is not sent to it.
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_back_btn:
                finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        // A chooser that has not replied is answered through onResult with resultCode 0, the value
        // of RESULT_CANCELED. After an earlier cancel this delivers null to the page; a chooser
        // still awaiting only clears its flag.
        if (fileChooser != null && !fileChooser.isResultReceived()) {
            fileChooser.onResult(0, null);
            fileChooser = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the page without reloading it, so its form and a pending file upload survive.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity does, the reverse of the order in onPause.
        webView.onResume();
    }
}
