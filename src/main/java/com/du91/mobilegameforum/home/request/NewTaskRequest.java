/*
 * Authenticated request to the version newtask endpoint, sending the caller's softmd5 value with
 * the base class's encrypt setting turned off. The raw response is parsed into a SubjectParser.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.SubjectParser;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class NewTaskRequest extends AuthProtocol {

    private NewTaskRequest(Context context, String softMd5) {
        super(context, "http://forum-api.example/sy/ver/newtask");
        addEncodedParam("softmd5", softMd5);
        setEncrypt(false);
    }

    public static NewTaskRequest create(Context context, String softMd5) {
        return new NewTaskRequest(context, softMd5);
    }

    @Override protected final Object parseResponse(Object obj) {
        SubjectParser parser = new SubjectParser();
        parser.parse(obj);
        return parser;
    }
}
