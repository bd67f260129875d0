/*
 * A single no-argument, no-result callback for code that only needs a signal.
 */
package com.du91.mobilegameforum.abs;

public interface SimpleCallback {
    /** 回调方法 */
    void call();
}
