package com.du91.mobilegameforum.forum.content;

import com.du91.mobilegameforum.common.listener.ResultListener;

/**
 * 数据回调接口
 */
public interface ContentCallback<T> {
    /**
     * Hands the caller a ResultListener; the type parameter T is not used by this method.
     */
    void onContent(ResultListener listener);
}
