/*
 * Routes every retry tap on the GiftTaoDialog loading view, whether from the no-network, empty or
 * message state, back to requestCode, which refetches when no codes are queued.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.view.PageStateListener;

final class GiftTaoLoadingListener implements PageStateListener {

	final GiftTaoDialog owner;

    GiftTaoLoadingListener(GiftTaoDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNoNetworkClick() {
		owner.requestCode();
	}

	@Override
	public void onEmptyClick() {
		owner.requestCode();
	}

	@Override
	public void onMessageClick() {
		owner.requestCode();
	}
}
