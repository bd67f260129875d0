/*
 * Runs as the delayed check that WelfareTaskFragment posts after a partial load, and shows the
 * error view if still no items are listed.
 */
package com.du91.mobilegameforum.welfare;

final class ReloadRunnable implements Runnable {

	final WelfareTaskFragment fragment;

	ReloadRunnable(WelfareTaskFragment fagemnt) {
		this.fragment = fagemnt;
	}

	@Override
	public final void run() {
		if (fragment.taskItems.size() == 0)
			fragment.showError();
	}
}
