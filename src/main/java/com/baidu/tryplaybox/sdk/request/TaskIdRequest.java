/*
 * Request to a caller-supplied URL carrying a single task_id parameter. parseResponse discards the
 * response and returns null, so callers get no parsed result.
 */
package com.baidu.tryplaybox.sdk.request;

import android.content.Context;

import com.baidu.tryplaybox.sdk.net.BaseRequest;

public final class TaskIdRequest extends BaseRequest {

    private TaskIdRequest(Context context,
                          int taskId,
                          String url) {
        super(context, url);
        putParam("task_id", taskId);
    }

    /**
     * The URL goes to BaseRequest unchanged; the task id is sent as an int.
     */
    public static TaskIdRequest create(Context context,
                                       int taskId,
                                       String url) {
        return new TaskIdRequest(context, taskId, url);
    }

    @Override
    protected final Object parseResponse(Object response) {
        return null;
    }

    /**
     * Returns null.
     *
     * @return null
     */
    private static Void empty() {
        return null;
    }
}
