package com.du91.mobilegameforum.abs;

import java.util.List;

interface OnListLoadedListener<T> {
    /**
     * 当列表数据加载成功时此方法会被调用
     * @param items 加载出来的新项
     */
    void onListLoaded(List<T> items);
}
