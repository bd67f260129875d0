/*
 * Shows the forum's web login page in a WebView and passes a login token back to the calling
 * activity. onViewReady sets the title and back button, enables JavaScript, attaches the WebView
 * and Chrome clients, each given this fragment, and loads LOGIN_URL. The token callback sets
 * RESULT_OK on the host activity with the token under "userlogintoken" and finishes it, as the
 * back button also does, but without a result.
 */
package com.du91.mobilegameforum.account;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;

/**
 * Description: 论坛的百度登录网页。登录后跳转到 login4baidu.php?UserLoginToken=…，
 * BaiduWebViewClient 截下令牌交给 registerBaiduCallback。
 */
public class LoginWebBaiduFragment extends AbsFragment {
    static final String LOGIN_URL = "http://forum.example/api/login4baidu.php";

    ProgressBar progressBar;
    String loginToken;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_web_login_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {
        setClickListeners(view, R.id.head_back_btn);
        ((TextView) view.findViewById(R.id.head_title_text)).setText(R.string.title_login_baidu);
        progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaiduWebViewClient(this));
        webView.setWebChromeClient(new BaiduWebChromeClient(this));
        webView.loadUrl(LOGIN_URL);
    }

    final void registerBaiduCallback(String token) {
        Intent data = new Intent();
        data.putExtra("userlogintoken", token);
        // getActivity() is null once the fragment is detached, so this must be called while it is
        // attached.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.head_back_btn) {
            getActivity().finish();
        }
    }
}
