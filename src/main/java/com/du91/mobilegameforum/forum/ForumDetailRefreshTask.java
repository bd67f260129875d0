/*
 * Jumps the detail fragment to its target page when one is set, then hides the loading view if it
 * is showing.
 */
package com.du91.mobilegameforum.forum;

final class ForumDetailRefreshTask implements Runnable {
	
	final ForumDetailFragment fragment;
	
	ForumDetailRefreshTask(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		if (this.fragment.targetPage > 0) {
			// The controller gets targetPage + 1; for example, targetPage 2 sets page 3. A
			// targetPage of 0 or less skips the whole jump.
			this.fragment.pageController.setPage(this.fragment.targetPage + 1);
			ForumDetailFragment.access$5500(this.fragment);
			ForumDetailFragment.access$5600(this.fragment);
			if (this.fragment.pageBar != null) {
				// The page bar is updated from pageInfo before the reload, and skipped when the
				// bar is null.
				this.fragment.pageBar.update(this.fragment.pageInfo);
			}
			this.fragment.pageController.reload();
		}
		// This runs whether or not a jump happened, so the loading view is dismissed either way.
		if (this.fragment.loadingView != null) {
			if (this.fragment.loadingView.isShowing()) {
				this.fragment.loadingView.hide();
			}
		}
	}
	
}
