/*
 * Fills a game entry from one JSON object: ids, size, timestamp, download and version strings,
 * description, favourite flag and a list of image strings. Every scalar read uses opt, so missing
 * keys give 0, false or an empty string instead of throwing. Only reading the images array can
 * raise JSONException.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfo extends AbsSerializableEntity {
	
    /** 游戏id */
    public int gameId;
    /** 论坛id */
    public int forumId;
    /** 区id */
    public int kaId;
    /** 发帖时间 */
    public long createdAt;
    /** 主题 */
    public String subject;
    /** 游戏类型 */
    public String gameType;
    /** 图标 */
    public String icon;
    /** 大小 */
    public long size;
    /** 包名 */
    public String pageName;
    /** 下载地址 */
    public String downUrl;
    /** 版本号 */
    public String versionCode;
    /** 版本 */
    public String version;
    /** 描述 */
    public String desc;
    /** 更新内容 */
    public String exp;
    /** 是否收藏帖子 */
    public boolean favorite;
    /** 图片列表 */
    public List<String> images = new ArrayList<String>();

	@Override
	public final void parse(final Object json) throws JSONException {
		JSONObject profile = (JSONObject) json;
        gameId = profile.optInt("kuid");
        forumId = profile.optInt("fid");
        kaId = profile.optInt("kaid");
        // dateline arrives in seconds and is scaled to milliseconds, so 90 becomes 90000.
        createdAt = profile.optLong("dateline") * 1000L;
        subject = profile.optString("subject");
        gameType = profile.optString("gametype");
        icon = profile.optString("icon");
        size = profile.optLong("size");
        pageName = profile.optString("pagename");
        downUrl = profile.optString("downurl");
        versionCode = profile.optString("versioncode");
        version = profile.optString("version");
        desc = profile.optString("desc");
        exp = profile.optString("exp");
        favorite = profile.optBoolean("isfav");
        // images is optional, and when it is absent or not an array the list is left as it was.
        // Otherwise each element is appended in order, after any entries the list already holds.
        JSONArray images = profile.optJSONArray("images");
        if (images != null) {
			for (int i = 0; i < images.length(); i++) {
				String image = images.getString(i);
				this.images.add(image);
			}
        }
	}

}
