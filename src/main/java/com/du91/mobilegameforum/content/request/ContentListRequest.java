/*
 * Builds a request for one page of the content list. The private constructor adds the category,
 * page and page-size parameters. The four factories fix the category, and parseResponse turns the
 * reply into a ContentListParser.
 */
package com.du91.mobilegameforum.content.request;

import android.content.Context;

import com.du91.mobilegameforum.content.parser.ContentListParser;
import com.du91.mobilegameforum.net.ContentProtocol;

import org.json.JSONException;

/**
 * A page of 20 content entries, of every category or of one: 9 gossip, 10 pictures, 11 videos.
 */
public final class ContentListRequest extends ContentProtocol {

    private ContentListRequest(Context context, int cateId, int page) {
        super(context, "https://content-api.example/v1/content/list");
        // Category 0 sends no cate_id, which gives every category. getListCate9(ctx, 2), for
        // example, sends cate_id=9, page=2 and pagesize=20.
        if (cateId > 0) {
            addIntParam("cate_id", cateId);
        }
        addIntParam("page", page);
        // The page size is always 20, whatever the category.
        addIntParam("pagesize", 20);
    }

    public static ContentListRequest getContentList(Context context, int page) {
        return new ContentListRequest(context, 0, page);
    }

    public static ContentListRequest getListCate9(Context context, int page) {
        return new ContentListRequest(context, 9, page);
    }

    public static ContentListRequest getListCate10(Context context, int page) {
        return new ContentListRequest(context, 10, page);
    }

    public static ContentListRequest getListCate11(Context context, int page) {
        return new ContentListRequest(context, 11, page);
    }

    @Override
    protected final Object parseResponse(Object json) throws JSONException {
        // A new parser for each reply, so pages never share their entry lists.
        ContentListParser parser = new ContentListParser();
        parser.parseJson(json);
        return parser;
    }
}
