/*
 * Runnable that initView posts. It requests ad info and routes the reply to an AdResponseListener
 * bound to this task.
 */
package com.du91.mobilegameforum.content;

import com.du91.mobilegameforum.ad.request.AdInfoRequest;

final class AdLoadTask implements Runnable {

	final ContentH5DetailActivity activity;
	
	AdLoadTask(ContentH5DetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		AdInfoRequest.create(activity, 1).execute(new AdResponseListener(this));
	}
}
