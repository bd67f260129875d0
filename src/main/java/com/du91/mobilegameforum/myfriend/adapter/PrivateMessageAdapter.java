/*
 * Pages through the private messages exchanged with one user. Each page is a
 * PrivateMessageListRequest for that user id and page number, its messages are read from the
 * parsed ChatMessageListParser, and each message is drawn by a ConversationItemView. Loading
 * continues while a page comes back full.
 */
package com.du91.mobilegameforum.myfriend.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.myfriend.model.ChatMessage;
import com.du91.mobilegameforum.myfriend.parser.ChatMessageListParser;
import com.du91.mobilegameforum.myfriend.request.PrivateMessageListRequest;
import com.du91.mobilegameforum.myfriend.view.ConversationItemView;

import java.util.List;

public final class PrivateMessageAdapter extends LoadAdapter {
    private int userId;

    public PrivateMessageAdapter(final Context context, int userId) {
        super(context, (byte) 0);
        this.userId = userId;
    }

    @Override
    public final ViewFactory<ChatMessage> createViewHolder() {
        return new ConversationItemView();
    }

    @Override
    public final Requester createRequest(int pageNum) {
        // Both the conversation partner's id and the page number go into the request.
        return PrivateMessageListRequest.create(context, userId, pageNum);
    }

    @Override
    public final List parseData(Object data) {
        ChatMessageListParser response = (ChatMessageListParser) data;
        return response.messages;
    }

    /**
     * A page of 20 or more messages means another page may follow. For example, 20 returns true
     * and 7 returns false.
     */
    @Override
    public final boolean hasMore(final Object data) {
        ChatMessageListParser response = (ChatMessageListParser) data;
        return response.messages.size() >= 20;
    }
}
