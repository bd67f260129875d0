package com.du91.mobilegameforum.abs;

/**
 * Single-method callback that receives one value of type T.
 */
public interface ValueCallback2<T> {
  public void onValue(T value);
}
