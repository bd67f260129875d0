/*
 * Parses the full detail of one gift from a JSON object: scalar fields first, then two required
 * arrays (material choices and related gifts), then two optional ad objects. Scalar fields use opt
 * getters and tolerate missing keys, while the arrays use getJSONArray and throw when absent.
 * Related gifts go through GiftItem.fillFromJson, so they get the same field mapping and time
 * scaling as list entries.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftItem;
import com.du91.mobilegameforum.gift.model.GiftMaterial;
import com.du91.mobilegameforum.gift.model.GiftStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftDetailResponse extends AbsSerializableEntity {
    public String title;
    public String arcUrl;
    public String desc;
    public String info;
    public long startTime;
    public long endTime;
    public long fid;
    public int draw;
    public int doom;
    public GiftStatus status;
    public String type;
    public int extCredits1;
    public int extCredits2;
    public int ext1;
    public int ext2;
    public int taoExt1;
    public int total;
    public int send;
    public String litPic;
    public int taotTime;
    public String hdTxt;
    public String hdUrl;
    public int hdTypeId;
    public int hdType;
    public int mobileBind;
    public int sendMsg;
    public int isTaot;
    public String mobile;
    public int mobileStatus;
    public int checkCaptcha;
    public int sendStatus;
    public int material;
    /**
     * Filled from "materialsel"; the list is created once per instance, so calling parse twice on
     * one object appends a second copy.
     */
    public List<GiftMaterial> materialSelect = new ArrayList<GiftMaterial>();
    /**
     * The initial 0 is always overwritten by parse, which also yields 0 when "isvip" is missing.
     */
    public int isVip = 0;
    public int fatVip;
    public int maxToday;
    public long nextTime;

    /**
     * Filled from "abouts" with one GiftItem per element, in array order.
     */
    public List<GiftItem> aboutItems = new ArrayList<GiftItem>();

    /**
     * Both ad fields stay null unless the matching key holds a JSON object, so callers must check
     * for null.
     */
    public FeedItem adBanner;
    public FeedItem adWindow;

    @Override
    public void parse(Object entity) throws JSONException {

        JSONObject jsonObject = (JSONObject) entity;
        this.title = jsonObject.optString("title");
        this.arcUrl = jsonObject.optString("arcurl");
        this.desc = jsonObject.optString("desc");
        this.info = jsonObject.optString("info");
        // Server times are multiplied by 1000, e.g. a startime of 1500 becomes 1500000; nextTime
        // follows the same rule.
        this.startTime = jsonObject.optLong("startime") * 1000;
        this.endTime = jsonObject.optLong("endtime") * 1000;
        this.fid = jsonObject.optLong("fid");
        this.draw = jsonObject.optInt("draw");
        this.doom = jsonObject.optInt("doom");
        // An absent or unknown status code becomes ORDER through fromCode.
        this.status = GiftStatus.fromCode(jsonObject.optInt("status"));
        this.type = jsonObject.optString("type");
        this.extCredits1 = jsonObject.optInt("extcredits1");
        this.extCredits2 = jsonObject.optInt("extcredits2");
        this.ext1 = jsonObject.optInt("ext1");
        this.ext2 = jsonObject.optInt("ext2");
        this.taoExt1 = jsonObject.optInt("tao_ext1");
        this.total = jsonObject.optInt("total");
        this.send = jsonObject.optInt("send");
        this.litPic = jsonObject.optString("litpic");
        this.taotTime = jsonObject.optInt("taot_time");
        this.hdTxt = jsonObject.optString("hd_txt");
        this.hdUrl = jsonObject.optString("hd_url");
        this.hdTypeId = jsonObject.optInt("hd_typeid");
        this.hdType = jsonObject.optInt("hd_type");
        this.mobileBind = jsonObject.optInt("mobilebind");
        this.sendMsg = jsonObject.optInt("sendmsg");
        this.isTaot = jsonObject.optInt("istaot");
        this.mobile = jsonObject.optString("mobile");
        this.mobileStatus = jsonObject.optInt("mobilestatus");
        this.checkCaptcha = jsonObject.optInt("checkcapth");
        this.sendStatus = jsonObject.optInt("sendstatus");
        this.material = jsonObject.optInt("material");
        this.isVip = jsonObject.optInt("isvip");
        this.fatVip = jsonObject.optInt("fatvip");
        this.maxToday = jsonObject.optInt("maxtoday");
        this.nextTime = jsonObject.optLong("nexttime") * 1000;

        // Unlike the fields above, this array is required: if "materialsel" is missing or not an
        // array, JSONException is thrown after every scalar field is set, and the related gifts
        // and ads are left unparsed.
        JSONArray jsonArray = jsonObject.getJSONArray("materialsel");
        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {

            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            GiftMaterial giftMaterial = new GiftMaterial();
            giftMaterial.key = jsonObject1.optString("key");
            giftMaterial.title = jsonObject1.optString("title");
            this.materialSelect.add(giftMaterial);

        }


        // "abouts" is required too; a failure here leaves materialSelect filled but aboutItems
        // empty or partial.
        JSONArray jsonArray1 = jsonObject.getJSONArray("abouts");
        int length1 = jsonArray1.length();

        for (int i = 0; i < length1; ++i) {
            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
            GiftItem giftItem = new GiftItem();
            giftItem.fillFromJson(jsonObject1);
            this.aboutItems.add(giftItem);
        }

        // optJSONObject returns null for a missing or non-object value, so that ad is simply
        // skipped.
        JSONObject ad_banner = jsonObject.optJSONObject("ad_banner");
        if (ad_banner != null) {
            adBanner = new FeedItem();
            adBanner.parseJson(ad_banner);
        }

        JSONObject ad_window = jsonObject.optJSONObject("ad_window");
        if (ad_window != null) {
            adWindow = new FeedItem();
            adWindow.parseJson(ad_window);
        }

    }
}
