/*
 * List recycler hook for PageLoadLayout that tells each row's holder to release resources when the
 * list moves the row to its scrap heap.
 */
package com.du91.mobilegameforum.view;

import android.view.View;
import android.widget.AbsListView;

import com.du91.mobilegameforum.abs.ItemHolder;

final class RecycledViewCleaner implements AbsListView.RecyclerListener {
	final PageLoadLayout pageLoadLayout;
	
	RecycledViewCleaner(PageLoadLayout pageLoadLayout) {
		this.pageLoadLayout = pageLoadLayout;
	}
	
	@Override
	public final void onMovedToScrapHeap(View view) {
		// Every row's tag must be an ItemHolder: a null tag makes the recycle call throw, and any
		// other type fails the cast.
		ItemHolder holder = (ItemHolder) view.getTag();
		pageLoadLayout.getContext();
		holder.recycle();
	}
}
