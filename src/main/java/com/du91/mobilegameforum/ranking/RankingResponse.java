/*
 * Parsed ranking board reply: the user's own score, current rank and best rank, plus the board
 * entries in server order.
 */
package com.du91.mobilegameforum.ranking;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankingResponse extends AbsSerializableEntity {
    public List<RankingEntry> entries = new ArrayList<RankingEntry>();
    // 当前积分
    public int integral;
    // 当前排名
    public int currentRank;
    // 历史最高名次
    public int highestRank;

    public final void parse(Object bodyObj) throws JSONException {
        JSONObject body = (JSONObject) bodyObj;
        this.integral = body.optInt("int");
        // A missing "now" or "his" key parses to 0, which the fragment shows as not ranked.
        this.currentRank = body.optInt("now");
        this.highestRank = body.optInt("his");
        // Unlike the number fields, "list" is required: getJSONArray throws JSONException when it
        // is missing or is not an array.
        JSONArray json = body.getJSONArray("list");
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.getJSONObject(i);
            RankingEntry entry = new RankingEntry();
            entry.parse(obj);
            this.entries.add(entry);
        }
    }
}
