/*
 * Holds one recommendation reply, filled from a JSON object by parseJson: the list of items plus
 * the four summary strings.
 */
package com.du91.mobilegameforum.loadrecommend.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 加载推荐数据对象
public final class RecommendResponse extends AbsSerializableEntity {

    // 推荐项列表
    public List<LoadRecommendItem> stars;

    // 背景图片地址
    public String bgImg;

    // 悬浮图片地址
    public String suspendImg;

    // 悬浮按钮关联地址
    public String suspendUrl;

    // 应用下载地址
    public String appDownUrl;

    public RecommendResponse() {
        // The list starts empty, so callers get an empty list rather than null when the reply has
        // no stars array.
        stars = new ArrayList<LoadRecommendItem>();
    }

    public final void parseJson(Object in) throws JSONException {
        JSONObject jo = (JSONObject) in;

        JSONArray jArray = jo.optJSONArray("stars");
        // Missing item fields fall back to the org.json defaults of 0, false or an empty string;
        // an array element that is not an object makes getJSONObject throw.
        for (int i = 0; jArray != null && i < jArray.length(); i++) {
            JSONObject item = jArray.getJSONObject(i);
            LoadRecommendItem info = new LoadRecommendItem();
            info.categoryId = item.optInt("ggid");
            info.title = item.optString("subject");
            info.subtitle = item.optString("img");
            info.sort = item.optInt("static");
            info.url = item.optString("url");
            // Times arrive in seconds and are stored in milliseconds, so 1500 becomes 1500000, to
            // compare with System.currentTimeMillis when expired rows are deleted.
            info.startTime = item.optLong("startime") * 1000L;
            info.endTime = item.optLong("endtime") * 1000L;
            info.imageUrl = item.optString("pinurl");
            info.summary = item.optString("clickpingurl");
            info.enabled = item.optBoolean("isnow");

            stars.add(info);
        }

        bgImg = jo.optString("bgimg");

        JSONArray jArray2 = jo.optJSONArray("suspend");
        // Only the first suspend entry is read; without one, suspendImg and suspendUrl stay null.
        if (jArray2 != null && jArray2.length() > 0) {
            JSONObject item = jArray2.getJSONObject(0);
            suspendImg = item.optString("img");
            suspendUrl = item.optString("url");
        }

        appDownUrl = jo.optString("appdownurl");
    }
}
