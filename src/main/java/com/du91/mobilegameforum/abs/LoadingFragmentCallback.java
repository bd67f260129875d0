/*
 * Sends every tap on the loading page, on its no-network, message or empty state, to the
 * fragment's initData so that loading starts again.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.PageStateListener;

final class LoadingFragmentCallback implements PageStateListener {
  final AbsLoadingFragment fragment;

  LoadingFragmentCallback(AbsLoadingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onNoNetworkClick() {
    fragment.initData();
  }

  @Override
  public final void onMessageClick() {
    fragment.initData();
  }

  @Override
  public final void onEmptyClick() {
    fragment.initData();
  }
}
