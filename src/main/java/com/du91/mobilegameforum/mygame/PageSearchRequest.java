/*
 * Asks the server which of the given package names belong to known games and parses the reply into
 * an InstalledGameListParser.
 */
package com.du91.mobilegameforum.mygame;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.List;

import org.json.JSONException;

public final class PageSearchRequest extends AuthProtocol {

    /**
     * @param context
     * @param pagenames 包名列表，以|间隔提交
     */
    private PageSearchRequest(Context context, List<String> pagenames) {
        super(context, "http://api.forum.example/sy/search/find");
        // Joins names with '|': [a, b, c] gives "a|b|c", a single name stays as is, and an empty
        // list gives an empty string.
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < pagenames.size(); i++) {
            if (i != 0) {
                build.append("|");
            }
            build.append(pagenames.get(i));
        }
        addEncodedParam("pagename", build.toString());
    }

    /**
     * Only way to build the request; pagenames must not be null.
     */
    public static PageSearchRequest create(Context context, List<String> pagenames) {
        return new PageSearchRequest(context, pagenames);
    }

    @Override
    protected final Object parseResponse(Object obj) throws JSONException {
        InstalledGameListParser entity = new InstalledGameListParser();
        // The decoded reply must be a JSONArray, since InstalledGameListParser casts it to one.
        entity.parseJson(obj);
        return entity;
    }

}
