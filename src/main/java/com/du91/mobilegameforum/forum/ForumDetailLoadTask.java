/*
 * Requests an ad with AdInfoRequest for the detail fragment's activity when run. The reply goes to
 * ForumDetailAdCallback, which fills the banner.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.ad.request.AdInfoRequest;

final class ForumDetailLoadTask implements Runnable {

	final ForumDetailFragment fragment;
	
	ForumDetailLoadTask(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		AdInfoRequest.create(this.fragment.getActivity(), 1).execute(new ForumDetailAdCallback(this));
	}
	
}
