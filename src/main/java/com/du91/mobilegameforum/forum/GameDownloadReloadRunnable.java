/*
 * Runnable that makes the game download fragment show its download layout when it is run.
 */
package com.du91.mobilegameforum.forum;

final class GameDownloadReloadRunnable implements Runnable {

	final GameDownloadFragment fragment;
	
	GameDownloadReloadRunnable(GameDownloadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.showDownloadLayout();
	}
}
