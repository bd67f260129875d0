package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.View;

public interface ItemViewBinder<T>{
    /**
     * 创建列表项View
     * @param context 内容
     * @return 创建的View
     */
    View createItemView(Context context);
    
    /**
     * 将对象绑定到指定的列表项View上
     * @param item 列表项对象
     * @param view 指定的列表项View
     */
    void bindItemView(T item, View view);
}
