/*
 * Holds fixed Chinese user-facing messages as String constants: initialization and loading
 * prompts, a default network-error message, download and task status labels, task progress dialog
 * texts and page titles.
 */
package com.baidu.tryplaybox.sdk.utils;

/**
 * sdk的string文件的class引用, 类似<code>R.string</code>
 */
public final class StringResources {

    public static final String RESOURCE_STRING_SDK_NO_INIT = "请先初始化";
    public static final String RESOURCE_STRING_SDK_LOADING = "加载中";
    public static final String RESOURCE_STRING_ERR_DEFAULT = "网络异常";

    /**
     * Ends with a space, so text appended to it is set off by one space.
     */
    public static final String RESOURCE_STRING_SDK_DOWNLOAD_START = "开始下载 ";

    // 任务动作流相关信息
    public static final String RESOURCE_STRING_TASK_STATUS_START = "启动";
    public static final String RESOURCE_STRING_TASK_STATUS_DOWNLOAD = "下载";
    public static final String RESOURCE_STRING_TASK_STATUS_FINISH = "已完成";

    // 当前任务，无法启动新的玩游戏
    public static final String RESOURCE_STRING_TASK_DAEMON_RUNNING = "当前正在进行任务，无法启动新的游戏哦~";
    // 任务失败
    public static final String RESOURCE_STRING_TASK_DAEMON_FAILURE = "很遗憾，差点就获得奖励，只能再来一次啦";
    // 再坚持一下
    public static final String RESOURCE_STRING_TASK_DAEMON_EXIT = "再坚持一下就可以获得奖励，确定离开吗？";

    // 任务列表
    public static final String RESOURCE_STRING_TITLE_TASKLIST = "任务列表";

    // 我的任务列表
    public static final String RESOURCE_STRING_TITLE_MYTASKLIST = "我的任务";

    // 任务详情
    public static final String RESOURCE_STRING_TITLE_TASKDETAIL = "任务详情";

}
