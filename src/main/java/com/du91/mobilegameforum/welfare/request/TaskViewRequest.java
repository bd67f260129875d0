/*
 * Authenticated request for one task's status, sending doaction view with the uid and task id but
 * no nickname, unlike the apply and draw requests. parseResponse feeds the response into a new
 * TaskStatusParser and returns it, and unlike the list requests it declares no JSONException.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.TaskStatusParser;

public final class TaskViewRequest extends AuthProtocol {

    private TaskViewRequest(Context context, long uid, int taskId) {
        super(context, "http://bbs.portal.example/api/task/");
        this.addEncodedParam("doaction", "view");
        this.addEncodedParam("uid", String.valueOf(uid));
        this.addEncodedParam("taskid", String.valueOf(taskId));
    }

    public static TaskViewRequest create(Context context, long uid, int taskId) {
        return new TaskViewRequest(context, uid, taskId);
    }

    @Override
    protected final Object parseResponse(Object response) {
        TaskStatusParser taskStatusParser = new TaskStatusParser();
        taskStatusParser.parse(response);
        return taskStatusParser;
    }

}
