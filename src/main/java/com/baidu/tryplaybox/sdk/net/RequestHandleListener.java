package com.baidu.tryplaybox.sdk.net;

import android.util.SparseArray;

/**
 * 网络请求调用地联结器
 */
public interface RequestHandleListener {

    /* 请求发起后向调用地返回请求控制器 */
    void onNewRequestHandle(final SparseArray handles);
}
