/*
 * Cancels a Future that is held only through a weak reference. A Future that was never set, or has
 * already been collected, counts as successfully cancelled.
 */
package com.baidu.tryplaybox.sdk.net;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * 通过弱引用持有{@link Future}并对其进行取消控制
 *
 */
final class FutureCanceller implements CancelHandle {

    private WeakReference future = null;

    public FutureCanceller() {
    }

	/**
	 * {@inheritDoc}
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean result = false;
        
        // No Future set yet reports true.
        if (future == null) {
        	result = true;
        }  else {
            Future fu = (Future)future.get();
            
            // A collected Future gives true; otherwise the Future's own answer, for example false
            // if it has already completed.
            result = fu == null || fu.cancel(mayInterruptIfRunning);
        }
        
        return result;
	}

    private void setFuture(Future fu) {
        future = new WeakReference(fu);
    }

}
