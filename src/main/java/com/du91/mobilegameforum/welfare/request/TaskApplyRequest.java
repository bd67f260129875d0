/*
 * Authenticated request that applies for a task on behalf of a user, sending doaction apply with
 * the uid, nickname and task id. It shares its base address with the draw, view and info requests,
 * which differ only in doaction and parameters. Its response becomes a ScoreParser for
 * TaskApplyResultCallback.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ScoreParser;

public final class TaskApplyRequest extends AuthProtocol {

    private TaskApplyRequest(Context context, long uid, String nickname, int taskId) {
        super(context, "http://bbs.portal.example/api/task/");
        this.addEncodedParam("doaction", "apply");
        this.addEncodedParam("uid", String.valueOf(uid));
        this.addEncodedParam("nickname", nickname);
        this.addEncodedParam("taskid", String.valueOf(taskId));
    }

    public static TaskApplyRequest create(Context context, long uid, String nickname, int taskId) {
        return new TaskApplyRequest(context, uid, nickname, taskId);
    }

    @Override
    protected final Object parseResponse(Object arg) {
        ScoreParser scoreParser = new ScoreParser();
        scoreParser.parse(arg);
        return scoreParser;
    }
}
