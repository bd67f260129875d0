/*
 * Fetches one page of the private messages exchanged with one user, sending the page number and
 * the other user's id as "touid". The reply is parsed into a ChatMessageListParser, which
 * PrivateMessageAdapter reads its messages from.
 */
package com.du91.mobilegameforum.myfriend.request;

import android.content.Context;

import com.du91.mobilegameforum.myfriend.parser.ChatMessageListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

/**
 * 私信列表
 */
public final class PrivateMessageListRequest extends AuthProtocol {
    /**
     * The parameter order differs from the create signature: userId comes before page there, but
     * page is added first here.
     */
    private PrivateMessageListRequest(Context context, int userId, int page) {
        super(context, "http://api.service.example/sy/user/pm");
        addIntParam("page", page);
        addIntParam("touid", userId);
    }

    public static PrivateMessageListRequest create(Context context, int userId, int page) {
        return new PrivateMessageListRequest(context, userId, page);
    }

    @Override
    protected final Object parseResponse(final Object data) throws JSONException {
        ChatMessageListParser response = new ChatMessageListParser();
        response.parse(data);
        return response;
    }
}
