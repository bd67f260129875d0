/*
 * Turns a search-ad JSON response into two lists. Each element of the "ads" array becomes a
 * SearchAd, and each element of "newgame" becomes a NewGame, kept in array order. parse reads the
 * two arrays one after the other and appends to the public lists, which callers read once parse
 * returns. Absent keys fall back to the org.json opt defaults, 0 or an empty string.
 */
package com.du91.mobilegameforum.search.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.search.model.NewGame;
import com.du91.mobilegameforum.search.model.SearchAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchAdParser extends AbsSerializableEntity {
    /**
     * Both lists are created once and only ever appended to, so a second parse call on the same
     * object adds to what the first left behind.
     */
    public List<SearchAd> ads = new ArrayList<SearchAd>();
    public List<NewGame> newGames = new ArrayList<NewGame>();

    @Override
    public final void parse(Object json) throws JSONException {
        // The argument must be a JSONObject; anything else throws ClassCastException before either
        // list changes.
        JSONObject JObj = (JSONObject) json;

        JSONArray JArray1 = JObj.optJSONArray("ads");
        // A missing or non-array "ads" makes optJSONArray return null, and the null test in the
        // loop condition then skips the loop, leaving ads empty.
        for (int i = 0; JArray1 != null && i < JArray1.length(); i++) {
            SearchAd ad = new SearchAd();
            // getJSONObject throws JSONException for an element that is not an object, so parsing
            // stops there with the earlier ads already added.
            JSONObject jobj2 = JArray1.getJSONObject(i);
            ad.adId = jobj2.optInt("id"); // 广告id
            ad.adType = jobj2.optInt("type"); // 广告类型
            ad.subject = jobj2.optString("subject"); // 广告标题
            ad.imageUrl = jobj2.optString("img"); // 图片地址
            ad.linkUrl = jobj2.optString("url"); // 跳转url地址
            ads.add(ad);
        }

        JSONArray JArray2 = JObj.optJSONArray("newgame");
        for (int i = 0; JArray2 != null && i < JArray2.length(); i++) {
            NewGame newGame = new NewGame();
            JSONObject jobj2 = JArray2.getJSONObject(i);
            newGame.kuid = jobj2.optInt("kuid");
            newGame.forumId = jobj2.optInt("fid");
            newGame.kaid = jobj2.optInt("kaid");
            // Kept as delivered. It is not scaled by 1000 like Thread.postTime in
            // SearchResultParser.
            newGame.dateline = jobj2.optLong("dateline"); // 发布时间
            newGame.subject = jobj2.optString("subject"); // 游戏名称
            newGame.gameType = jobj2.optString("gametype"); // 游戏类型
            newGame.iconUrl = jobj2.optString("icon"); // 图片地址
            newGame.size = jobj2.optLong("size"); // 大小
            newGame.downloadUrl = jobj2.optString("downurl"); // 下载地址
            newGames.add(newGame);
        }
    }

}
