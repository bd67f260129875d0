/*
 * Converts a JSON array of friend entries into Friend objects, appended to friends in array order;
 * missing keys fall back to 0 or an empty string through the opt getters.
 */
package com.du91.mobilegameforum.myfriend.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.myfriend.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendListParser extends AbsSerializableEntity {
    
    public List<Friend> friends = new ArrayList<Friend>();

    @Override
    public final void parse(Object obj) throws JSONException {
        // The caller must pass a JSONArray; any other type throws ClassCastException.
        JSONArray items = (JSONArray) obj;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Friend friend = new Friend();
            // dateline arrives in seconds and is scaled to milliseconds.
            friend.timestamp = item.optLong("dateline") * 1000;
            friend.uid = item.optInt("fuid");
            friend.username = item.optString("fusername");
            friend.note = item.optString("note");
            friend.recentNote = item.optString("recentnote");
            // avatar is derived from the uid through AvatarUrlUtil rather than read from the
            // entry.
            friend.avatar = AvatarUrlUtil.getAvatarUrl(friend.uid);
            friend.gid = item.optInt("gid");
            friend.vip = item.optInt("vip");
            friend.verify = item.optInt("verify");
            friends.add(friend);
        }
    }

}
