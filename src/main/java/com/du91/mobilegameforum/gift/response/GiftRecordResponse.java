/*
 * Reads the outcome record of one gift from a JSON object. fid, code, ext1, ext2, total and send
 * are kept as strings via optString, so numeric server values arrive as their text, while status
 * goes through GiftStatus.fromCode and material stays an int.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftStatus;

import org.json.JSONObject;

public final class GiftRecordResponse extends AbsSerializableEntity {
    public String fid;
    public String code;
    public GiftStatus status;
    public String ext1;
    public String ext2;
    public String total;
    public String send;
    public int material;

    @Override
    public void parse(Object entity) {

        JSONObject jsonObject = (JSONObject) entity;
        this.fid = jsonObject.optString("fid");
        this.code = jsonObject.optString("code");
        this.status = GiftStatus.fromCode(jsonObject.optInt("status"));
        this.ext1 = jsonObject.optString("ext1");
        this.ext2 = jsonObject.optString("ext2");
        this.total = jsonObject.optString("total");
        this.send = jsonObject.optString("send");
        this.material = jsonObject.optInt("material");

    }
}
