/*
 * Minimal base for pager adapters. Subclasses supply the item count and the match between views
 * and items. They must also override instantiateItem and destroyItem before the pager calls them.
 * A DataSetObservable holds registered observers, which the package adds and removes through the
 * final methods.
 */
package com.du91.mobilegameforum.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class PagerAdapterBase {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	private DataSetObservable observable = new DataSetObservable();

	/**
	 * Package-private and final, so only pager code in this package registers observers and
	 * subclasses cannot change how it is done.
	 */
	final void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	/**
	 * The default throws UnsupportedOperationException, so a subclass that leaves out this method
	 * fails on the first call.
	 */
	public void destroyItem(View container, int position) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

	final void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * Returns -1 for every object unless a subclass overrides it.
	 */
	public int getItemPosition(Object object) {
		return -1;
	}
}
