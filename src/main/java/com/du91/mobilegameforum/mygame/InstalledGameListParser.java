/*
 * Builds InstalledGame objects from a JSON array of game entries, such as PageSearchRequest's
 * reply, appending them to games in array order.
 */
package com.du91.mobilegameforum.mygame;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledGameListParser extends AbsSerializableEntity {
    
    public List<InstalledGame> games = new ArrayList<InstalledGame>();
    @Override
    public final void parseJson(Object obj) throws JSONException {
        // obj must be a JSONArray; missing keys become empty strings or 0, so an entry without fid
        // keeps forumId 0.
        JSONArray gamearr = (JSONArray) obj;
        for (int i = 0; i < gamearr.length(); i++) {
            JSONObject gi = gamearr.getJSONObject(i);
            InstalledGame game = new InstalledGame();
            game.name = gi.optString("name");
            game.icon = gi.optString("icon");
            game.version = gi.optInt("version");
            game.pagename = gi.optString("pagename");
            game.forumId = gi.optInt("fid");
            game.kaId = gi.optInt("kaid");
            games.add(game);
        }
    }
}
