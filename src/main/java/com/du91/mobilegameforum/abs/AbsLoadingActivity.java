/*
 * Loading-state activity built on AbsActivity's initViews hook: the frame layout is set, the
 * subclass layout is added inside the LoadingView, and onViewInflated receives that content. The
 * show methods switch the LoadingView between loading, empty, error and content.
 */
package com.du91.mobilegameforum.abs;

import android.view.LayoutInflater;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.LoadingView;

/**
 * Activity whose content (getLayoutResId) sits in a LoadingView with no title bar; a retry tap on
 * the loading view calls initData again.
 */
public abstract class AbsLoadingActivity extends AbsActivity {

    public LoadingView loadingView;

    protected abstract int getLayoutResId();

    protected abstract void onViewInflated(View view);

    protected abstract void initData();

    @Override
    protected final void initViews() {
        setContentView(R.layout.abs_loading_frame);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingListener(new LoadingActivityCallback(this));
        // Inflated with no parent, so its root layout parameters are not applied.
        View content = LayoutInflater.from(this).inflate(getLayoutResId(), null);
        loadingView.addContentView(content);
        onViewInflated(content);
    }

    protected final void showLoading() {
        loadingView.showLoading();
    }

    protected final void showEmpty() {
        loadingView.showEmpty();
    }

    protected final void hideLoading() {
        loadingView.showContent();
    }

    /**
     * The error state is the LoadingView's no-network view.
     */
    public final void showError() {
        loadingView.showNoNetwork();
    }
}
