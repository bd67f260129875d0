/*
 * Authenticated request for the game list that always sends type "hot" with a caller-chosen page
 * number. The raw response is parsed into a DownloadListParser, so each page gives a separate
 * parser.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.DownloadListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class GameListRequest extends AuthProtocol {

    private GameListRequest(Context context, int page) {
        super(context, "http://forum-api.example/sy/game/list");

        addEncodedParam("type", "hot");
        addIntParam("page", page);
    }

    public static GameListRequest create(Context context, int page) {
        return new GameListRequest(context, page);
    }

    @Override protected final Object parseResponse(Object obj) {
        DownloadListParser parser = new DownloadListParser();
        parser.parse(obj);
        return parser;
    }
}
