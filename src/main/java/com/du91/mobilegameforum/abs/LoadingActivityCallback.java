/*
 * Sends every tap on the loading page, on its no-network, message or empty state, to the
 * activity's initData so that loading starts again.
 */
package com.du91.mobilegameforum.abs;

import com.du91.mobilegameforum.view.PageStateListener;

final class LoadingActivityCallback implements PageStateListener {
  final AbsLoadingActivity activity;

  LoadingActivityCallback(AbsLoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onNoNetworkClick() {
    activity.initData();
  }

  @Override
  public final void onMessageClick() {
    activity.initData();
  }

  @Override
  public final void onEmptyClick() {
    activity.initData();
  }
}
