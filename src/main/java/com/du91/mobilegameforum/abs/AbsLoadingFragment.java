/*
 * Fragment counterpart of AbsLoadingActivity: createView builds the LoadingView frame, puts the
 * subclass layout inside it and returns the frame as the fragment's root. The show methods switch
 * between loading, content, empty, no-network and a free text message.
 */
package com.du91.mobilegameforum.abs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.LoadingView;

/**
 * Fragment whose content (getLayoutResId) sits in a LoadingView; a retry tap on the loading view
 * calls initData again.
 */
public abstract class AbsLoadingFragment extends AbsFragment {

    public LoadingView loadingView;

    protected abstract int getLayoutResId();

    protected abstract void onViewInflated(View view);

    protected abstract void initData();

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        loadingView = (LoadingView) inflater.inflate(R.layout.abs_loading_frame, container, false);
        loadingView.setLoadingListener(new LoadingFragmentCallback(this));
        // Inflated without a parent, so the content's root layout parameters are dropped.
        View content = inflater.inflate(getLayoutResId(), null);
        loadingView.addContentView(content);
        onViewInflated(content);
        return loadingView;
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
