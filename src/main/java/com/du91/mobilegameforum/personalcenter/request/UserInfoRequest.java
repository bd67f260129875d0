/*
 * Fetches a user's profile through AuthProtocol and parses the response into a UserProfileParser.
 * The caller reads the profile from the returned parser.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

import org.json.JSONException;

public final class UserInfoRequest extends AuthProtocol {
    private UserInfoRequest(Context context, int uid) {
        super(context, "http://api.forum.example/sy/user/info");
        // ismore is always sent as 1.
        addIntParam("ismore", 1);
        // uid is sent only when positive, so 0 or a negative id leaves the parameter out of the
        // request.
        if (uid > 0) {
            addIntParam("uid", uid);
        }
    }

    public static UserInfoRequest create(Context context, int uid) {
        return new UserInfoRequest(context, uid);
    }

    @Override
    protected final Object parseResponse(Object content) throws JSONException {
        UserProfileParser parser = new UserProfileParser();
        // A JSONException from parse propagates to the caller.
        parser.parse(content);
        return parser;
    }
}
