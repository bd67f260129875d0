package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.View;

/**
 * View工厂组件  
 * 1. 创建View
 * 2. 绑定Model与View
 * 3. View的回收
 **/
public interface ViewFactory<T> {
  View createView(Context context);
  /**
   * bindView fills a layout made by createView; recycleView is called on a layout before it is
   * reused.
   */
  void bindView(Context context, T item, View layout);
  void recycleView(View layout);
}
