/*
 * One row of a ranking board, filled from a JSON object. The rank field is not in the JSON;
 * RankingListAdapter sets it after sorting.
 */
package com.du91.mobilegameforum.ranking;

import org.json.JSONObject;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

public final class RankingEntry extends BaseModel implements Comparable {
    public int rank;
    public int uid;
    public String avatarUrl;
    public String nickname;
    public int value;

    public final void parse(JSONObject jsonObject) {
        // optInt gives 0 and optString gives an empty string for a missing key, so a partial
        // object still parses.
        this.uid = jsonObject.optInt("uid");
        this.avatarUrl = AvatarUrlUtil.getAvatarUrl(uid);
        this.nickname = jsonObject.optString("nickname");
        this.value = jsonObject.optInt("val");
    }

    @Override
    public final int compareTo(Object second) {
        // A higher value sorts first: for this.value 80 and the other 50, the result is 50 - 80 =
        // -30, so this entry comes first.
        return ((RankingEntry) second).value - this.value;
    }
}
