/*
 * Runs the forum's web login in a WebView and returns the two login cookies the site sets to the
 * calling activity. onViewReady wires the title and back button, enables JavaScript, attaches the
 * WebView and Chrome clients, each given this fragment, and loads LOGIN_URL. checkLoginCookies
 * reads the cookie string stored for FORUM_URL and splits out the two values with cookieValue;
 * until both are non-empty it does nothing, so repeated calls before login leave the screen open.
 */
package com.du91.mobilegameforum.account;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.lib.util.StringUtils;

/**
 * Description: 论坛的QQ登录网页。登录成功后论坛写下 webauth 和 saltkey 两个cookie，
 * 页面加载完时读出并返回给登录页。
 */
public class LoginWebQQFragment extends AbsFragment {
    static final String LOGIN_URL = "http://forum.example/api/login4qq.php";
    /** the forum site whose cookies hold the web login */
    static final String FORUM_URL = "http://forum.example/";

    ProgressBar progressBar;
    WebView webView;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_web_login_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {
        setClickListeners(view, R.id.head_back_btn);
        ((TextView) view.findViewById(R.id.head_title_text)).setText(R.string.title_login_qq);
        progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new QqWebViewClient(this));
        webView.setWebChromeClient(new QqWebChromeClient(this));
        webView.loadUrl(LOGIN_URL);
    }

    /** 读取论坛cookie，两个值都有时结束并返回 */
    final void checkLoginCookies() {
        String cookies = CookieManager.getInstance().getCookie(FORUM_URL);
        String webauth = cookieValue(cookies, "webauth");
        String saltkey = cookieValue(cookies, "saltkey");
        // The null check makes a call after the fragment is detached do nothing.
        if (getActivity() != null && !StringUtils.isEmpty(webauth) && !StringUtils.isEmpty(saltkey)) {
            Intent data = new Intent();
            data.putExtra("webauth", webauth);
            data.putExtra("saltkey", saltkey);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /** "a=1; b=2" 中 name 的值，没有时为 null */
    private static String cookieValue(String cookies, String name) {
        if (cookies == null) {
            return null;
        }
        for (String pair : cookies.split(";")) {
            // The first '=' splits name from value: in "webauth=ab=c; saltkey=x" the value of
            // webauth is "ab=c" and that of saltkey is "x" after trimming; eq > 0 skips pieces
            // with no '=' or with an empty name.
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.head_back_btn) {
            getActivity().finish();
        }
    }
}
