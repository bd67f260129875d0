/*
 * Turns a private-message JSON reply into the other user's details and a list of ChatMessage
 * objects. parse reads the optional userinfo block first, then every entry of pmlist, appending
 * messages in array order.
 */
package com.du91.mobilegameforum.myfriend.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.myfriend.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageListParser extends AbsSerializableEntity {
    public int uid;
    public String name;
    public String nickname;
    /**
     * parse only appends, so a second call on the same instance adds to the first call's messages.
     */
    public List<ChatMessage> messages = new ArrayList<ChatMessage>();

    @Override
    public final void parse(Object obj) throws JSONException {
        JSONObject root = (JSONObject) obj;
        
        // Any failure in this block, such as a missing userinfo object, is swallowed; uid stays 0,
        // name and nickname stay null, and the message list is still parsed.
        try {
            JSONObject userinfo = root.getJSONObject("userinfo");
            uid = userinfo.optInt("uid", 0);
            nickname = userinfo.optString("nickname");
            name = AvatarUrlUtil.getAvatarUrl(uid);
        } catch (Exception e) {
        }
        
        // Unlike userinfo, a missing pmlist throws JSONException to the caller.
        JSONArray items = root.getJSONArray("pmlist");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ChatMessage msg = new ChatMessage();
            msg.messageId = item.optInt("id");
            // dateline is in seconds, so 1400000000 becomes 1400000000000 ms.
            msg.timestamp = item.optLong("dateline") * 1000;
            msg.author = item.optString("author");
            msg.authorId = item.optInt("authorid");
            msg.authorName = AvatarUrlUtil.getAvatarUrl(msg.authorId);
            msg.text = item.optString("message");
            msg.newFlag = item.optInt("new");
            messages.add(msg);
        }
    }

}
