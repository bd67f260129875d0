/*
 * Fills banners with one Banner per object in the response's "list" array. Entries are appended to
 * whatever the list already holds.
 */
package com.du91.mobilegameforum.ad.parser;

import com.du91.mobilegameforum.ad.model.Banner;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerListParser extends AbsSerializableEntity {

    public List<Banner> banners;

    public BannerListParser() {
        banners = new ArrayList<>();
    }

    public final void parseJson(final Object json) throws JSONException {
        final JSONObject response = (JSONObject) json;
        // getJSONArray throws JSONException when "list" is absent, and parseJson passes it on.
        // Each array entry must also be an object.
        final JSONArray bannerArray = response.getJSONArray("list");
        for (int i = 0; i < bannerArray.length(); i++) {
            final Banner item = new Banner();
            final JSONObject itemObj = bannerArray.getJSONObject(i);
            // open_type defaults to 1 when missing, while open_app defaults to 0.
            item.openType = itemObj.optInt("open_type", 1);
            item.title = itemObj.optString("title");
            item.imageUrl = itemObj.optString("img_url");
            item.openUrl = itemObj.optString("open_url");
            item.openApp = itemObj.optInt("open_app");
            banners.add(item);
        }
    }
}
