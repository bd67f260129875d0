package com.du91.mobilegameforum.abs;

import android.view.LayoutInflater;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.LoadingView;

/**
 * Title bar with back and action buttons over content (getContentLayoutId) in a LoadingView.
 * Order: initHeader, initData; a retry tap on the loading view calls loadData.
 */
public abstract class AbsLoadingHasBackActivity extends AbsTitleActivity {

    public LoadingView loadingView;

    protected abstract int getContentLayoutId();

    protected abstract void initHeader();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    protected final int getLayoutResId() {
        return R.layout.abs_loading_frame;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected final void initView(View content) {
        loadingView = (LoadingView) content;
        loadingView.setLoadingListener(new AbsLoadingRetryListener(this));
        loadingView.addContentView(LayoutInflater.from(this).inflate(getContentLayoutId(), null));
        showActionButton();
        initHeader();
        initData();
    }

    protected final void showLoading() {
        loadingView.showLoading();
    }

    protected final void hideLoading() {
        loadingView.showContent();
    }
}
