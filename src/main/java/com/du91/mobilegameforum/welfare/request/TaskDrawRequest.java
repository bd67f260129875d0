/*
 * Authenticated request that claims a task's reward, sending doaction draw with the uid, nickname
 * and task id to the same address as the apply request. parseResponse returns null, which is why
 * TaskDrawResultCallback is typed on Void and uses no body.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class TaskDrawRequest extends AuthProtocol {

    private TaskDrawRequest(Context context, long uid, String nickname, int taskId) {
        super(context, "http://bbs.portal.example/api/task/");
        this.addEncodedParam("doaction", "draw");
        this.addEncodedParam("uid", String.valueOf(uid));
        this.addEncodedParam("nickname", nickname);
        this.addEncodedParam("taskid", String.valueOf(taskId));
    }

    public static TaskDrawRequest create(Context context, long uid, String nickname, int taskId) {
        return new TaskDrawRequest(context, uid, nickname, taskId);
    }

    @Override
    protected final Object parseResponse(Object arg) {
        return null;
    }
}
