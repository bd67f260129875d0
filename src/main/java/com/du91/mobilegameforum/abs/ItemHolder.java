/*
 * Base for list row holders: a subclass builds the row view, binds an item to it and frees
 * resources on recycle, while the tag slot keeps one value per holder until cleared.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.View;

/**
 * listview的ViewHolder设计模式实现  
 * 1.View创建   
 * 2.数据与UI绑定
 * 3.View回收的清理工作
 */
public abstract class ItemHolder<T, V> {
  
  private V tag;
  public abstract View createView(Context context);
  public abstract void bindView(Context context, T item, View layout, V position);
  public abstract void recycle();
  
  protected final void setTag(V position) {
    this.tag = position;
  }
  
  protected final V getTag() {
    return tag;
  }
  
  protected final void clearTag() {
    this.tag = null;
  }
  
}
