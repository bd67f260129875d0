/*
 * Shows one content page in a WebView. The page URL gets an app parameter and a share-statistics
 * parameter, and for a logged-in user it is routed through a referral endpoint with an OAuth
 * header. onPreInit reads the intent URL; initView then configures the WebView, attaches this
 * package's client, download, chrome and JavaScript bridge objects, loads the page and may post an
 * ad request. ContentWebViewClient intercepts navigation and keeps shareUrl current, while the
 * page reports its id and titles through the YueDu bridge, which feeds the chat bar, share popup
 * and title bar. The package-private fields are the state these helper classes read and write.
 */
package com.du91.mobilegameforum.content;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.cyan.CyanChatBar;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.du91.mobilegameforum.view.ThreeImagesView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ContentH5DetailActivity extends AbsTitleActivity {
	
	/**
	 * Set from the page's content_id through the bridge. It stays 0 until then and forms part of
	 * the chat bar source key.
	 */
	int contentId; 
	CyanChatBar chatBar;
	private WebView webView;
	private WebSettings webSettings;
	private ProgressBar progressBar;
	/**
	 * Intent URL with the app parameter already added by onPreInit; initView loads it.
	 */
	private String url;
	
	//title
	String title = "";
	/**
	 * Title used for sharing; listenEvent falls back to title when the page sends no share title.
	 */
	String shareTitle = "";
	private SharePopupWindow sharePopup;
	
	//广告
	View adView;
	/**
	 * The ad views start hidden in initView, are filled and shown by AdResponseListener, and are
	 * hidden again by AdCloseListener.
	 */
	ThreeImagesView adImage;
	ImageView adClose;
	/**
	 * Share link: the intent URL with s=1 added, replaced on each intercepted navigation by
	 * ContentWebViewClient.
	 */
	String shareUrl = "";
	/**
	 * Cookie text that synCookies writes for the URLs this activity loads itself.
	 */
	String cookieString = "srctype=android";

	/**
	 * Starts this activity with the page URL in the url extra that onPreInit reads.
	 */
	public static void launch(Context context, String url) {
		ActivityLauncher.launch(context, ContentH5DetailActivity.class, //
				new BasicNameValuePair("url", url));
	}

	/**
	 * Logs each header except Authorization, which is matched case-insensitively; a null map logs
	 * nothing.
	 */
	private static void logParams(Map<String, String> headerParams) {
		if (headerParams != null) {
			for (String key : headerParams.keySet()) {
				// 打印提交的参数，不包含Auth头
				if ("Authorization".equalsIgnoreCase(key)) {
					continue;
				}
				String value = headerParams.get(key);
				Logger.error(ContentH5DetailActivity.class.getSimpleName(), key + ":"
						+ value);
			}
		}
	}
	
	
	public static String appendAppParam(String url) {
    	String url2 = "";
    	if (url != null && !"".equals(url)) {
    		url2 = url;
    		if (!url2.contains("app=MobileGameForum")) {
    			if (url2.contains("?")) {
    				url2 = url2 + "&app=MobileGameForum";
				} else {
					url2 = url2 + "?app=MobileGameForum";
					url2 = StringUtils.normalize(url2);
				}
			}
		} else {
			url2 = "";
		}
    	return url2;
    }
	
	/**
	 * * 最终的url=源url+‘&s=1’
	 */
	public static String appendStatParam(String url) {
    	// Uses the same empty-input and separator rules as appendAppParam.
    	String url2 = "";
    	if (url != null && !"".equals(url)) {
    		url2 = url;
    		// The regex accepts s=1 only as a whole parameter after ? or &, followed by the end, &
    		// or #. So x?a=2&s=1#top is left alone, while x?s=10 fails the match and becomes
    		// x?s=10&s=1.
    		if (!url2.matches("(?s).*[?&]s=1([&#].*)?")) {
    			if (url2.contains("?")) {
    				url2 = url2 + "&s=1";
				} else {
					url2 = url2 + "?s=1";
					url2 = StringUtils.normalize(url2);
				}
			}
		} else {
			url2 = "";
		}
    	return url2;
    }
	
	 /**
	 * * 最终的url=跳转接口url+‘?openid=..&refurl=源的url’
	 */
	final void loadReferUrl(String url) {
		
		//同步cookie
		synCookies(url, this.cookieString);
		
		// 请求头
		Map<String, String> headerParams = new HashMap<String, String>();

		// The token is sent as usertoken; a null token or the literal text null becomes an empty
		// value, so the header is always present.
		String token = AccountManager.instance().getToken();

		headerParams.put("Authorization", //
				"OAuth usertoken=\"" + (token == null || "null".equalsIgnoreCase(token)?"":token ) + "\"");
		
		// For an empty url, url2 stays empty and appendAppParam returns an empty string, which is
		// what then gets loaded.
		String url2 = "";
		if (url != null && !"".equals(url)) {
			StringBuffer params = new StringBuffer();
			if (url != null && !"".equals(url)) {
				params.append("openid=");
				params.append(10006);
				params.append("&refurl=");
				params.append(url);
			}
			
			String url3 = "http://api.forum.example/sy/refer/index";
			if (url3.contains("?")) {
				url3 = url3 + "&" + params.toString();
			} else {
				url3 = url3 + "?" + params.toString();
			}
			url2 = url3;
		}
		// The map holds only the Authorization header, which logParams skips, so this logs
		// nothing.
		logParams(headerParams);
		
		// When url already contains app=MobileGameForum, as this.url does after onPreInit,
		// appendAppParam finds that text inside refurl and leaves the referral URL unchanged.
		webView.loadUrl(appendAppParam(url2), headerParams);
	}

	@Override
	protected final void initView(View rootView) {
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		//广告
		this.adView = rootView.findViewById(R.id.view_ad);
		adImage = (ThreeImagesView) rootView.findViewById(R.id.iv_ad_image);
		adClose = (ImageView) rootView.findViewById(R.id.iv_ad_close);
		// The ad area stays hidden until AdResponseListener receives usable ad data.
		adView.setVisibility(View.GONE);
		
		sharePopup = new SharePopupWindow(this);
		showActionButton();

		progressBar = (ProgressBar) this.findViewById(R.id.progressbar_layout);
		webView = (WebView) this.findViewById(R.id.webview_layout);
		webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		//开启  database storage API 功能   
		webSettings.setDatabaseEnabled(true);
		//开启 Application Caches 功能  
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		// 缩放至屏幕的大小  
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// Each helper keeps a reference to this activity and reaches its fields directly.
		webView.setWebViewClient(new ContentWebViewClient(this));
		webView.setDownloadListener(new ContentDownloadListener(this));
		webView.setWebChromeClient(new ContentChromeClient(this));

		// Registered before the first loadUrl because a bridge object becomes visible to page
		// scripts only from the next page load; pages call YueDu.listenEvent.
		webView.addJavascriptInterface(new jsInterface(this), "YueDu");

		// this.url is set only by onPreInit, so that step must run before this one.
		String url = this.url;
		
		// Logged-in users go through the referral endpoint with the OAuth header; everyone else
		// loads the page directly after its cookie is set.
		if (AccountManager.instance().isLoggedIn()) {
			loadReferUrl(url);
		} else {
			// appendAppParam finds the parameter already added in onPreInit, so this call leaves
			// the URL as it is.
			this.url = appendAppParam(url);
			Logger.debug(ContentH5DetailActivity.class, "src loadUrl:" + this.url);
			synCookies(this.url, this.cookieString);
			webView.loadUrl(this.url);
		}

		chatBar = (CyanChatBar) this.findViewById(R.id.cyan_chat_bar);
		chatBar.bindKeyboard((ViewGroup) this.findViewById(R.id.root_layout));
		
		// The ad is requested only while AppContext.isShowBadge is true; AdCloseListener calls
		// AppContext.disableShowBadge when the user closes an ad.
		if (AppContext.isShowBadge()) {
			//获取广告数据
			postToHandler(new AdLoadTask(this));
		} else if (adView != null) {
			adView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * JavaScript bridge exposed as YueDu. listenEvent receives a JSON string whose mt field names
	 * the event and whose d field carries its data.
	 */
	public static class jsInterface {
		final ContentH5DetailActivity activity;

		public jsInterface(ContentH5DetailActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void listenEvent(String params) {
			if (StringUtils.isEmpty(params)) {
				return;
			}
			try {
				JSONObject jo = new JSONObject(params);
				// optString returns an empty string for a missing key, so mt is never null and
				// unknown events fall through without effect.
				String mt = jo.optString("mt");
				String d = jo.optString("d");
				if (mt.equalsIgnoreCase("enter_info")) {
					if (StringUtils.isEmpty(d)) {
						return;
					}
					// d arrives URL-encoded as UTF-8 and must decode to a JSON object with
					// content_id, title and share_title.
					d = URLDecoder.decode(d, "UTF-8");

					jo = new JSONObject(d);
					String contentId = jo.optString("content_id");
					if (!StringUtils.isEmpty(contentId)) {
						// A non-numeric content_id throws NumberFormatException, which the catch
						// below absorbs, leaving title and shareTitle as they were.
						activity.contentId = Integer.parseInt(contentId);
					}
					activity.title = jo.optString("title");
					activity.shareTitle = jo.optString("share_title");
					// For example, title A with an empty share_title makes shareTitle A.
					if (StringUtils.isEmpty(activity.shareTitle)) {
						activity.shareTitle = activity.title;
					}

					// The chat source key is zhijian followed by contentId, e.g. zhijian42 for id
					// 42, paired with the current shareUrl.
					activity.chatBar.setSource("zhijian" + activity.contentId,
							activity.shareUrl);
					activity.chatBar.setShareInfo(activity.shareTitle,
							activity.shareUrl);

					// Bridge calls arrive on a WebView thread, not the UI thread, so the title bar
					// update is handed to postToHandler through DetailRefreshTask.
					activity.postToHandler(new DetailRefreshTask(this));
				}
			} catch (Exception e) {
				// Malformed JSON or a failed decode is printed, and the event is dropped.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 处理cookie
	 */
    public final void synCookies(String noteURL, String cookies) {  
    	
    	// Both arguments must be non-empty; otherwise nothing is written.
    	if(TextUtils.isEmpty(noteURL) || TextUtils.isEmpty(cookies)){
    		return;
    	}
    	
    	Logger.verbose(ContentH5DetailActivity.class, "synCookies:" + noteURL);
    	
	    // createInstance must come before CookieSyncManager.getInstance, which throws
	    // IllegalStateException if no instance exists.
	    CookieSyncManager.createInstance(this);  
	    
	    CookieManager cookieManager = CookieManager.getInstance();  
	    cookieManager.setAcceptCookie(true);  
	    
	    Logger.verbose(ContentH5DetailActivity.class, "cookie:" + cookies);
	    
	    // Adds or replaces only the cookie named in the string, such as srctype=android, for that
	    // URL, and leaves other cookies in place.
	    cookieManager.setCookie(noteURL, cookies);//指定要修改的cookies  
	
	    // sync flushes the change so the WebView's next request carries it; the following log
	    // reads the stored cookies back.
	    CookieSyncManager.getInstance().sync();  
        Logger.verbose(ContentH5DetailActivity.class, "cookie:" + cookieManager.getCookie(noteURL));
    }
	

	@Override
	protected final void onActionClick(View actionView) {
		super.onActionClick(actionView);
		
		// Shares whatever shareTitle and shareUrl hold at tap time, so values set by navigation
		// and by the bridge take effect.
		sharePopup.show(actionView, shareTitle, shareUrl, 1);
	}

	@Override
	protected final String getTitleText() {
		// Starts empty; the bridge fills title, and DetailRefreshTask pushes it to the title bar.
		return title;
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_content_h5_detail_layout;
	}

	@Override
	protected final void onPreInit() {

		super.onPreInit();

		Intent intent = this.getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			//首次加载需要appendAppParam
			url = appendAppParam(StringUtils.normalize(url));
			
			shareUrl = intent.getStringExtra("url");
			shareUrl = appendStatParam(StringUtils.normalize(shareUrl));
		}
	}

	 @Override
	 protected void onPause() {
		 // Paused, not reloaded, so the page keeps what the user typed.
		 webView.onPause();
		 super.onPause();
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 webView.onResume();
	 }

	 @Override
	 public void onDestroy() {
		 super.onDestroy();
	 }
}
