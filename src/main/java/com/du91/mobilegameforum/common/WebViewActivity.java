/*
 * Titled WebView screen driven by string extras. onPreInit reads the title, URL, type and the
 * login and share flags; initView uses them to show the share button, configure the WebView and
 * load the page. When the page needs login and an account is logged in, the page goes through the
 * refer landing URL with the user's token in an Authorization header; otherwise the URL with the
 * app parameter loads directly. Before each load, synCookies stores srcTypeParam as a cookie for
 * the URL, and file picks return through onActivityResult to the page's callback.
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
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.share.SharePopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class WebViewActivity extends AbsTitleActivity {

    /**
     * This landing endpoint has no "?", so loadWithOAuth starts its query with "?".
     */
    private static final String REFER_LANDING_URL = "https://api.referral.example/sy/refer/index";

    private String url;
    ProgressBar progressBar;
    private WebView webView;
    private String title = "";
    /**
     * Holds the normalized "url" extra without the app parameter; this is the URL the share popup
     * sends.
     */
    String shareUrl = "";
    private int type = 0;
    private boolean needLogin = false;
    private boolean needShare;
    private WebSettings webSettings;
    private SharePopupWindow sharePopup;
    private FileChooserHandler fileChooser;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Cookie string set for the URL before each load from this class.
     */
    String srcTypeParam = "srctype=android";

    /**
     * Open web view page, not login,not share.
     */
    public static void openPage(Context context, String title, String url, String type) {
        // All three launchers pass only strings: "1" or "0" for the flags and type as text, which
        // onPreInit parses.
        ActivityLauncher.launch(context, WebViewActivity.class,
                new BasicNameValuePair("title", title),
                new BasicNameValuePair("url", url),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("is_need_login", "0"),
                new BasicNameValuePair("is_need_share", "0"));
    }

    /**
     * Open web view page which may need login.
     */
    public static void openPageWithLogin(Context context, String title, String url, String type, boolean isNeedLogin) {
        // Sharing is always on here; only login follows the flag.
        ActivityLauncher.launch(context, WebViewActivity.class,
                new BasicNameValuePair("title", title),
                new BasicNameValuePair("url", url),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("is_need_login",
                        isNeedLogin ? "1" : "0"),
                new BasicNameValuePair("is_need_share","1") );

    }

    /**
     * Log header params
     */
    private static void logHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // keep the user token out of the log
                if ("Authorization".equalsIgnoreCase(key)) {
                    value = "***";
                }
                // Each header is written at error level, with the token already replaced.
                Logger.error(WebViewActivity.class.getSimpleName(), key + ":" + value);
            }
        }
    }

    /**
     * Append app param to the url.
     */
    public static String appendAppParam(String url) {
        // Null and empty input both give "", so callers never get null back.
        if (url == null || "".equals(url)) {
            url = "";
        } else if (!url.contains("app=MobileGameForum")) {
            String appParam = "app=MobileGameForum";
            // Trace: "page?x=1" gives "page?x=1&app=MobileGameForum", while "page" becomes
            // "page?app=MobileGameForum" and is then normalized.
            url = url.contains("?") ? url + "&" + appParam : StringUtils.normalize(url + "?" + appParam);
        }
        return url;
    }

    /**
     * Open web page can be shared.
     */
    public static void openSharablePage(Context context, String title,
                                        String url, String type) {
        ActivityLauncher.launch(context, WebViewActivity.class, new BasicNameValuePair("title", title),
                new BasicNameValuePair("url", url),
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("is_need_login", "0"),
                new BasicNameValuePair("is_need_share", "1"));
    }

    /**
     * Load the url through the refer landing page, sending the user token in the Authorization header.
     */
    final void loadWithOAuth(String url) {
        // The cookie is set for the target URL, not for the landing URL that is actually loaded.
        synCookies(url, srcTypeParam);
        Map<String, String> headers = new HashMap<String, String>();
        String token = AccountManager.instance().getToken();
        // A missing token, or the literal text "null", becomes empty, so the header reads
        // usertoken="".
        if (token == null || "null".equalsIgnoreCase(token)) {
            token = "";
        }
        headers.put("Authorization", "OAuth usertoken=\"" + token + "\"");
        String jumpUrl;
        if (url == null || "".equals(url)) {
            jumpUrl = "";
        } else {
            String params = "";
            if (url != null && !"".equals(url)) {
                final String NAME_VALUE_SEPARATOR = "=";
                final String PARAMETER_SEPARATOR = "&";
                StringBuffer buff = new StringBuffer();
                // The query is a fixed openid followed by refurl set to the target URL.
                buff.append("openid").append(NAME_VALUE_SEPARATOR).append("YOUR_OPEN_ID");
                // The target URL is appended without encoding, so its own "?" and "&" become part
                // of the landing URL's query.
                buff.append(PARAMETER_SEPARATOR).append("refurl=").append(url);
                params = buff.toString();
            }
            jumpUrl = REFER_LANDING_URL.contains("?") ? REFER_LANDING_URL + "&" + params
                    : REFER_LANDING_URL + "?" + params;
        }
        logHeaders(headers);
        // The url from onPreInit already contains app=MobileGameForum, so for a non-empty url the
        // jump URL contains it inside refurl and appendAppParam leaves it as is; an empty url
        // loads "".
        webView.loadUrl(appendAppParam(jumpUrl), headers);
    }

    @Override
    protected final void onActionClick(View view) {
        super.onActionClick(view);
        // sharePopup is created in initView, so this handler depends on initView having run.
        sharePopup.show(view, title, shareUrl,type );
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected final void initView(View mainView) {
        // needShare is set in onPreInit, which must run before initView; the action button appears
        // only for the "1" flag.
        if( needShare ) {
            showActionButton();
        }
        sharePopup = new SharePopupWindow(this);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_layout);
        webView = (WebView) findViewById(R.id.webview_layout);
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        // Unlike VideoViewActivity, zoom and the built-in zoom controls are on here.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setDownloadListener(new ActivityDownloadListener(this));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        String url = this.url;
        // The token route needs both the "1" login flag and a logged-in account; otherwise the
        // page loads without the header.
        if( needLogin && AccountManager.instance().isLoggedIn()) {
                loadWithOAuth(url);
        } else {
            // url already carries the app parameter from onPreInit, so this call returns it
            // unchanged.
            this.url = appendAppParam(url);
            Logger.info(WebViewActivity.class, "src loadUrl:" + this.url);
            synCookies(this.url, srcTypeParam);
            webView.loadUrl(this.url);
        }
    }

    public final void synCookies(String url, String cookiesStr) {
        // Does nothing when either the URL or the cookie string is null or empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty( cookiesStr)) {
            Logger.debug(WebViewActivity.class, "synCookies:" + url);
            // createInstance must come before getInstance, which throws otherwise; sync flushes
            // the cookie before the load.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Logger.debug(WebViewActivity.class, "cookie:" + cookiesStr);
            cookieManager.setCookie(url, cookiesStr);
            CookieSyncManager.getInstance().sync();
            Logger.debug(WebViewActivity.class, "cookie:" + cookieManager.getCookie(url));
        }
    }

    @Override
    protected final String getTitleText() {
        return title;
    }

    @Override
    protected final void onPreInit() {
        super.onPreInit();
        Intent intent = getIntent();
        if( null != intent ) {
            title = intent.getStringExtra("title");
            // shareUrl and url come from the same extra, but only url gains the app parameter.
            shareUrl = intent.getStringExtra("url");
            shareUrl = StringUtils.normalize(shareUrl);
            url = appendAppParam(intent.getStringExtra("url"));
            try {
                // A missing or non-numeric type leaves type at 0.
                type = Integer.parseInt( intent.getStringExtra("type"));
            } catch (Exception e) {}

            // Any value other than "1", including a missing extra, leaves login off.
            if ("1".equals(intent.getStringExtra("is_need_login"))) {
                needLogin = true;
            }
            String shareSupport = intent.getStringExtra("is_need_share");
            if( "1".equals( shareSupport)) {
                this.needShare = true;
            } else {
                this.needShare = false;
            }
        }
    }

    /**
     * A page's file input: the chosen file goes back to callback through onActivityResult.
     */
    final void openFileChooser(ValueCallback<Uri> callback) {
        // Each call replaces any earlier handler, so only the latest chooser gets the 1024 reply.
        fileChooser = new FileChooserHandler(this, callback);
        fileChooser.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // The 1024 reply from FileChooserHandler.start goes back to it, and is dropped when no
        // chooser is set.
        if (requestCode == 1024) {
            if (fileChooser != null) {
                fileChooser.onResult(resultCode, intent);
            }
        } else if (null != uploadMessage) {
            // A result other than RESULT_OK, or a missing intent, gives null, which still reaches
            // the callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (null != result && Build.VERSION.SDK_INT >= 19) {
                try {
                    if (DocumentsContract.isDocumentUri(this, result)) {
                        String wholeID = DocumentsContract.getDocumentId(result);
                        // A document id such as "image:42" yields "42" as the MediaStore _ID; an
                        // id with no colon throws, and the catch keeps the document Uri.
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
                    Logger.info(WebViewActivity.class.getSimpleName(), e.getMessage());
                }
            }

            // A Uri under the external images root is swapped for a file Uri when its DATA path
            // exists; any failure is logged and result stays unchanged.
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
                    Logger.info(WebViewActivity.class.getSimpleName(), e.getMessage());
                }
            }
            // The callback is answered once and then cleared so a later result is not sent to it.
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void onDestroy() {
        // A chooser that has not replied gets resultCode 0, equal to RESULT_CANCELED. This sends
        // null after an earlier cancel, and only clears the flag when the chooser is still
        // awaiting.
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
