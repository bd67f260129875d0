package com.du91.mobilegameforum.lib.request;

/**
 * Handle for one dispatched request, stored by RequestDispatcher at key 0 of the returned array.
 */
public interface RequestHandle {

	/**
	 * @return 请求已取消时返回true，否则返回false
	 */
	public abstract boolean isCancelled();

	/**
	 * Cancels the request.
	 */
	public abstract boolean cancel(boolean mayInterruptIfRunning);

}
