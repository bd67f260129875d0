/*
 * Runs a task about one frame later by sending it, inside a message, to one shared static handler.
 */
package com.du91.mobilegameforum.view;

import android.os.Handler;
import android.os.Message;

/**
 * @description 一屏刷新率的执行任务入口
 */
public final class FramePoster
{
    private static final Handler handler = new PostHandler();

    public static void post(Runnable runnable)
    {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        // A delay of 16 ms is roughly one frame at 60 Hz; the runnable itself travels in
        // message.obj.
        handler.sendMessageDelayed(message, 16L);
    }
}
