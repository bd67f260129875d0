package com.du91.mobilegameforum.lib.request;

import android.util.SparseArray;

/**
 * Receives handle arrays in the same form that execute returns.
 */
public interface RequestHandleListener {

	/**
	 * @param requestHandles
	 *            The most recently request handles that have been returned
	 *            asynchronously.
	 */
	public abstract void onNewRequestHandle(
			SparseArray<RequestHandle> requestHandles);

}
