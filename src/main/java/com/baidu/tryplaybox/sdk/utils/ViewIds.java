package com.baidu.tryplaybox.sdk.utils;

/**
 * sdk的一系列view id定义类, 类似<code>R.id</code>
 * Description:an id holder class, for to fetch the view id by the view its self
 */
public final class ViewIds {

    public static final int TITLEBAR = 0x4FF00001;
    public static final int ICON_BACK = TITLEBAR + 1;
    public static final int ICON_REFRESH = TITLEBAR + 2;

    public static final int FRAGMENT_CONTAINER = 0x4FF00005;
    public static final int TV_TITLE = 0x4FF00004;
    public static final int WEBVIEW = FRAGMENT_CONTAINER + 1;
    public static final int BTN_VIEWGROUP = FRAGMENT_CONTAINER + 2; // 按钮分组

    // 全部任务
    public static final int TASK_LIST = 0x4FF00008;

    // 我的任务
    public static final int MY_TASK = 0x4FF00009;

    // WebView
    public static final int TASK_LIST_WEBVIEW = 0x4FF00010;

    public static final int MY_TASK_WEBVIEW = 0x4FF00011;

    // 按钮
    public static final int BTN_OPERATION = 0x4FF00012;

}
