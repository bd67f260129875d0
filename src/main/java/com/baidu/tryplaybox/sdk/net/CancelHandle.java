/*
 * Single cancel operation that takes a fromUser flag and returns a boolean.
 */
package com.baidu.tryplaybox.sdk.net;

public interface CancelHandle {

    boolean cancel(boolean fromUser);

}
