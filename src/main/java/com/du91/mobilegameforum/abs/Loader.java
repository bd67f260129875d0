/*
 * Component that takes a callback for its value and a loading flag.
 */
package com.du91.mobilegameforum.abs;

/**
 * 加载异步数据的组件
 */
public interface Loader<T> {
  public void setCallback(ValueCallback2<T> callback);
  public void setLoading(boolean loading);
}
