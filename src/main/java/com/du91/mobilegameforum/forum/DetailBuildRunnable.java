package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.forum.adapter.ThreadPageAdapter;
import com.du91.mobilegameforum.view.ProgressCallback;

final class DetailBuildRunnable implements Runnable {

	final ForumDetailFragment fragment;
	final int forumId;
	final int threadId;
	final int pageIndex;
	final int pageCount;
	final int sortOrder;
	
	DetailBuildRunnable(ForumDetailFragment param, int forumId, int threadId,
			int pageIndex, int pageCount, int sortOrder) {
		this.fragment = param;
		this.forumId = forumId;
		this.threadId = threadId;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
		this.sortOrder = sortOrder;
	}
	
	@Override
	public final void run() {
		// Each run builds a new adapter that replaces the old one. The fragment is passed as the
		// two trailing arguments (toggle listener and account callback of the rows).
		fragment.pageAdapter = new ThreadPageAdapter(
				fragment.getActivity(), forumId, threadId,
				pageIndex, pageCount, sortOrder, fragment, fragment);
		fragment.pageLoadLayout.setAdapter(fragment.pageAdapter);
		// The fragment must implement ProgressCallback, or this cast throws.
		fragment.pageLoadLayout.setProgressCallback((ProgressCallback) fragment);
	}

}
