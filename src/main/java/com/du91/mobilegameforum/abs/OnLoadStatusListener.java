package com.du91.mobilegameforum.abs;

public interface OnLoadStatusListener {
    /** 当数据开始加载时会调用此方法 */
    void onLoadStarted();

    /**
     * 当数据加载失败时会调用此方法
     * @param msg 失败信息
     */
    void onLoadFailed(String msg, int error);
}
