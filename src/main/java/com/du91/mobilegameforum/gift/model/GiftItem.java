/*
 * Holds one gift entry parsed from a JSON object, reused by the list, home, forum and detail
 * responses; fillFromJson sets all eleven fields and GiftCard.fromItem copies them.
 */
package com.du91.mobilegameforum.gift.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.io.Serializable;

import org.json.JSONObject;

public final class GiftItem extends BaseModel implements Serializable {
    public long fid;
    public String title;
    public GiftStatus status;
    public String litPic;
    public int total;
    public int send;
    public int extCredits1;
    public int extCredits2;
    public int taoExt1;
    public long startTime;
    public long endTime;

    /**
     * Uses opt getters, so a missing or mistyped key leaves a default (0 for numbers) instead of
     * throwing; an absent status reads as 0 and so becomes ORDER.
     */
    public final void fillFromJson(JSONObject jsonObject) {
        this.fid = jsonObject.optLong("fid");
        this.title = jsonObject.optString("title");
        this.status = GiftStatus.fromCode(jsonObject.optInt("status"));
        this.litPic = jsonObject.optString("litpic");
        this.total = jsonObject.optInt("total");
        this.send = jsonObject.optInt("send");
        this.extCredits1 = jsonObject.optInt("extcredits1");
        this.extCredits2 = jsonObject.optInt("extcredits2");
        this.taoExt1 = jsonObject.optInt("tao_ext1");
        // Both times are multiplied by 1000, e.g. 1500 becomes 1500000; a missing key stays 0.
        this.startTime = jsonObject.optLong("startime") * 1000;
        this.endTime = jsonObject.optLong("endtime") * 1000;
    }
}
