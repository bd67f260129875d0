/*
 * Request to a caller-supplied URL that sends task_id, a "do" action code and the shared
 * RequestSigner parameters as JSON. The response is ignored and parseResponse returns null.
 */
package com.baidu.tryplaybox.sdk.request;

import android.content.Context;

import com.baidu.tryplaybox.sdk.net.BaseRequest;
import com.baidu.tryplaybox.sdk.net.RequestSigner;

public final class TaskRequest extends BaseRequest {


    private TaskRequest(Context context, int taskId, int what, String url) {
        super(context, url);
        putParam("task_id", taskId);
        putParam("do", what);
        // The parameters are read from RequestSigner's shared state when the request is
        // constructed.
        putParam("params", RequestSigner.paramsToJson());
    }


    private static TaskRequest createWithType(Context context, int taskId, int what, String url) {
        return new TaskRequest(context, taskId, what, url);
    }


    /**
     * create always uses action code 1; other codes can only be set through createWithType.
     */
    public static TaskRequest create(Context context, int taskId, String url) {
        return new TaskRequest(context, taskId, 1, url);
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
