/*
 * Builds a title-bar screen whose fixed layout is a LoadingView, so subclasses can switch between
 * loading, content, empty, no-network and message states. initView casts the inflated root to that
 * LoadingView, attaches a retry listener built on this activity, inflates getContentLayoutId as
 * its content and passes the body to onViewInflated. The show and hide methods forward to the
 * LoadingView, so they need initView to have run.
 */
package com.du91.mobilegameforum.abs;

import android.view.LayoutInflater;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.LoadingView;

/**
 * Title-bar activity whose content (getContentLayoutId) sits in a LoadingView; a retry tap on the
 * loading view calls initData again.
 */
public abstract class AbsTitleLoadingActivity extends AbsTitleActivity {

    public LoadingView loadingView;

    protected abstract int getContentLayoutId();

    protected abstract void onViewInflated(View view);

    protected abstract void initData();

    @Override
    protected final int getLayoutResId() {
        return R.layout.abs_loading_frame;
    }

    @Override
    protected final void initView(View content) {
        loadingView = (LoadingView) content;
        loadingView.setLoadingListener(new AbsTitleRetryListener(this));
        View body = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        loadingView.addContentView(body);
        onViewInflated(body);
    }

    public final void showLoading() {
        loadingView.showLoading();
    }

    public final void hideLoading() {
        loadingView.showContent();
    }

    public final void showEmpty() {
        loadingView.showEmpty();
    }

    public final void showError() {
        loadingView.showNoNetwork();
    }

    public final void showMessage(String message) {
        loadingView.showMessage(message);
    }
}
