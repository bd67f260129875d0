package com.du91.mobilegameforum.lib.request;

import java.util.concurrent.Future;

/**
 * Handle of a request that runs as a task on RequestDispatcher's pool (the cache path).
 */
final class FutureRequestHandle implements RequestHandle {
	private Future<?> future;

	final void setFuture(Future<?> future) {
		this.future = future;
	}

	@Override
	public final boolean isCancelled() {
		return future != null && future.isCancelled();
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future != null && future.cancel(mayInterruptIfRunning);
	}
}
