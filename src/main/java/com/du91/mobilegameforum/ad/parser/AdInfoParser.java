/*
 * Holds one ad's fields, which parseJson reads from snake_case keys; missing numbers become 0 and
 * missing strings come from optString's default.
 */
package com.du91.mobilegameforum.ad.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/**
 * 广告信息
 * 	属性: ad_id(int 广告id),
 ad_type(int 广告类型),
 open_type(int 打开方式),
 show_type(int 展现方式),
 title(String 主标题),
 second_title(String 副标题),
 ad_img(String 广告图片),
 ad_url(String 广告链接),
 page_census_url(String 展示上报地址),
 click_census_url(String 点击上报地址)
 */
public final class AdInfoParser extends AbsSerializableEntity{
    public int adId;
    public int adType;
    public int openType;
    public int showType;
    public String title;
    public String secondTitle;
    public String adImage;
    public String adUrl;
    public String pageCensusUrl;
    public String clickCensusUrl;

    public final void parseJson(Object json) {
        // The argument is cast without a check, so anything other than a JSONObject throws
        // ClassCastException.
        JSONObject response = (JSONObject) json;
        adId = response.optInt("ad_id",0);
        adType = response.optInt("ad_type",0);
        openType = response.optInt("open_type",0);
        showType = response.optInt("show_type",0);
        title = response.optString("title");
        secondTitle = response.optString("second_title");
        adImage = response.optString("ad_img");
        adUrl = response.optString("ad_url");
        pageCensusUrl = response.optString("page_census_url");
        clickCensusUrl = response.optString("click_census_url");
    }
}
