/*
 * Holds one chat message; create builds one the user sends now, stamped with the current time in
 * milliseconds, while ChatMessageListParser fills the fields from a server list.
 */
package com.du91.mobilegameforum.myfriend.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

public final class ChatMessage extends BaseModel {
    public long timestamp;
    public int messageId;
    public String author;
    public int authorId;
    public String authorName;
    public String text;
    public int newFlag;
    
    public static ChatMessage create(int uid, String text) {
        ChatMessage message = new ChatMessage();
        message.timestamp = System.currentTimeMillis();
        
        message.authorId = uid;
        // authorName gets AvatarUrlUtil.getAvatarUrl's result for the author id; messageId, author
        // and newFlag keep their defaults of 0, null and 0.
        message.authorName = AvatarUrlUtil.getAvatarUrl(message.authorId);
        message.text = text;
        return message;
    }
}
