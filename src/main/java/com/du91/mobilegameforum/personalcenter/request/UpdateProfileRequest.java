/*
 * Submits profile edits (bio, gender and birth date) as one authenticated request. Every field is
 * sent on each call, so callers must pass current values for the fields they do not change. The
 * response yields no parsed object.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class UpdateProfileRequest extends AuthProtocol {
    private UpdateProfileRequest(Context context, String bio, int gender, int birthYear, int birthMonth, int birthDay) {
        super(context, "http://api.forum.example/sy/user/profile");
        addEncodedParam("bio", bio);
        addIntParam("gender", gender);
        // The birth date goes as three separate integers, with no check that they form a real
        // date.
        addIntParam("birthyear", birthYear);
        addIntParam("birthmonth", birthMonth);
        addIntParam("birthday", birthDay);
        // bgpid is always sent as 0, whatever the caller passes.
        addIntParam("bgpid", 0);
    }

    public static UpdateProfileRequest create(Context context, String bio, int gender, int birthYear, int birthMonth,
            int birthDay) {
        return new UpdateProfileRequest(context, bio, gender, birthYear, birthMonth, birthDay);
    }

    @Override
    protected final Object parseResponse(Object data) {
        return null;
    }
}
