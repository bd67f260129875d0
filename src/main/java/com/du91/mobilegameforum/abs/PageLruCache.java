/*
 * An LruCache capped at 10 entries and tied to an AbsPageLoadAdapter, whose removal hook does
 * nothing when entries are evicted or replaced.
 */
package com.du91.mobilegameforum.abs;

import android.support.v4.util.LruCache;

final class PageLruCache extends LruCache {
    final AbsPageLoadAdapter adapter;

    public PageLruCache(AbsPageLoadAdapter adapter) {
        super(10);
        this.adapter = adapter;
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key,
            Object oldValue, Object newValue) {
    }
}
