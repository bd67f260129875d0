package com.baidu.tryplaybox.sdk.utils;

/**
 * sdk的布局文件引用class
 */
public final class LayoutResources {

    /**
     * 活动墙主页面
     */
    public static final String RESOURCE_LAYOUT_ACTIVITY_WALL = "sdk_activity_wall_layout";

    /**
     * 任务详情
     */
    public static final String RESOURCE_LAYOUT_FRAGMENT_WALL_DETAIL = "sdk_fragment_wall_detail_layout";

    /**
     * 任务列表
     */
    public static final String RESOURCE_LAYOUT_FRAGMENT_WALL_LIST = "sdk_fragment_wall_list_layout";

    /**
     * 任务按钮组合
     */
    public static final String RESOURCE_INCLUDE_TASK_BTN_VIEW = "sdk_include_task_btn_view";

}
