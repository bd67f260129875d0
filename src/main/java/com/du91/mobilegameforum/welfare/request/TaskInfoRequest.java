/*
 * Authenticated request for a user's task list, sent to the shared task address with only the uid
 * and no doaction, unlike the apply, draw and view requests. The response is parsed into a
 * TaskListParser, the same parser type WelfareTaskLoadingCallback handles.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.TaskListParser;

import org.json.JSONException;

public final class TaskInfoRequest extends AuthProtocol {

    private TaskInfoRequest(Context context, long uid) {
        super(context, "http://bbs.portal.example/api/task/");
        this.addEncodedParam("uid", String.valueOf(uid));
    }

    public static TaskInfoRequest create(Context context, long uid) {
        return new TaskInfoRequest(context, uid);
    }

    @Override
    protected final Object parseResponse(Object response) throws JSONException {
        TaskListParser taskListParser = new TaskListParser();
        taskListParser.parse(response);
        return taskListParser;
    }
}
