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

    protected final void showLoading() {
        loadingView.showLoading();
    }

    protected final void hideLoading() {
        loadingView.showContent();
    }
}
