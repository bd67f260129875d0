/*
 * Posted by the JavaScript bridge after a page reports its title; it sets the activity's title bar
 * to that title.
 */
package com.du91.mobilegameforum.content;

final class DetailRefreshTask implements Runnable {

	final ContentH5DetailActivity.jsInterface  jsInterface;
	
	DetailRefreshTask(ContentH5DetailActivity.jsInterface  jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	@Override
	public final void run() {
		jsInterface.activity.setTitleText(jsInterface.activity.title);
	}
};
