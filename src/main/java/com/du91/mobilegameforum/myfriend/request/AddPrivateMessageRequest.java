/*
 * Sends one private message to a user through an authenticated call. The user id goes as "touid"
 * and the message text goes through addEncodedParam.
 */
package com.du91.mobilegameforum.myfriend.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 发送私信
 */
public final class AddPrivateMessageRequest extends AuthProtocol {

    private AddPrivateMessageRequest(Context context, int userId, String message) {
        super(context, "http://api.service.example/sy/user/addpm");
        addIntParam("touid", userId);
        addEncodedParam("message", message);
    }

    public static AddPrivateMessageRequest create(Context context, int userId, String message) {
        return new AddPrivateMessageRequest(context, userId, message);
    }

    /**
     * Returns null, so callers get no parsed body back, only the outcome of the call itself.
     */
    @Override
    protected final Object parseResponse(final Object data) {
        return null;
    }
}
