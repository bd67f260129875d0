/*
 * Fills one user profile from a JSON object. Scalar fields are read by key and fall back to 0,
 * false or an empty string. The avatar URL is built from the parsed uid. The medals and forums
 * arrays and the nested profile object are read only when present. medals and forums are only
 * appended to, so parsing twice into the same instance repeats their entries.
 */
package com.du91.mobilegameforum.personalcenter.parse;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.personalcenter.model.ForumItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileParser extends AbsSerializableEntity {

   /**
     * 用户ID
     */
    public int uid; 
    
    /**
     * 用户昵称
     */
    public String nickname;
    
    /**
     * 用户名
     */
    public String username;
    
    /**
     * 头像
     */
    public String avatarUrl;
    
    /**
     * 是否管理员
     */
    public int adminId;
    
    /**
     * 用户组id
     */
    public int groupId;
    
    /**
     * 是否绑定
     */
    public int conIsBind;
    
    /**
     * 用户积分1
     */
    public int extCredits1;
    
    /**
     * 用户积分2
     */
    public int extCredits2;
    
    /**
     * 用户发帖数
     */
    public int posts;
    
    /**
     * 用户主题数
     */
    public int threads;
    
    /**
     * 用户访客数
     */
    public int views;
    
    /**
     * 用户积分
     */
    public int credits;
    
    /**
     * 手机号码
     */
    public String mobile;
    
    /**
     * 用户token
     */
    public String userToken;
    
    /**
     * 勋章URL
     */
    public List<String> medals = new ArrayList<String>();
    
    /**
     * 已加入的版块
     */
    public List<ForumItem> forums = new ArrayList<ForumItem>();
    
    /**
     * 性别
     */
    public int gender;
    
    /**
     * 出生年
     */
    public int birthYear;
    
    /**
     * 出生月
     */
    public int birthMonth;
    
    /**
     * 出生日
     */
    public int birthDay;
    
    /**
     * 签名
     */
    public String bio;
    
    /**
     * 用户自定义状态
     */
    public String customStatus;
    
    /**
     * 是否为好友
     */
    public boolean isFriend;
    
    /**
     * 个人中心背景图
     */
    public String bgUrl;
    
    /**
     * 是否是vip用户
     */
    public int vip = 0;
    
    /**
     * 是否认证
     */
    public int verify;

    /**
     * 用户等级名称
     */
    public String levelName;

    /**
     * Any argument other than a JSONObject fails the cast on the first line.
     */
    @Override
    public final void parse(Object object) throws JSONException {
        JSONObject body = (JSONObject) object;
        // 基本信息
        uid = body.optInt("uid");
        nickname = body.optString("nickname");
        username = body.optString("username");
        // Built from the uid parsed above rather than read from the body, so this line must stay
        // after the uid assignment.
        avatarUrl = AvatarUrlUtil.largeAvatarUrl(uid);
        groupId = body.optInt("groupid");
        conIsBind = body.optInt("conisbind");
        extCredits1 = body.optInt("extcredits1");
        extCredits2 = body.optInt("extcredits2");
        posts = body.optInt("posts");
        threads = body.optInt("threads");
        views = body.optInt("views");
        credits = body.optInt("credits");
        mobile = body.optString("mobile");
        // The explicit default of 0 is the same value optInt returns for a missing key.
        adminId = body.optInt("adminid", 0);
        userToken = body.optString("userToken");
        customStatus = body.optString("customstatus");
        // A missing isfriend key yields false.
        isFriend = body.optBoolean("isfriend");
        bgUrl = body.optString("bgurl");
        // Overwrites the field's initial 0; a missing key also gives 0.
        vip = body.optInt("vip");
        verify = body.optInt("verify");
        // levelName takes its text from the grouptitle key.
        levelName = body.optString("grouptitle");
        // 勋章列表
        JSONArray medalArray = body.optJSONArray("medals");
        // The null test in the loop condition means a missing medals array leaves the list
        // untouched; a non-object element makes getJSONObject throw after earlier medals were
        // already added.
        for (int j = 0; medalArray != null && j < medalArray.length(); j++) {
            JSONObject medal = medalArray.getJSONObject(j);
            // Only each medal's image string is kept.
            medals.add(medal.optString("image"));
        }
        // 已加入的版块
        JSONArray forumArray = body.optJSONArray("forums");
        // As with medals, a missing forums array adds nothing.
        for (int k = 0; forumArray != null && k < forumArray.length(); k++) {
            ForumItem item = new ForumItem();
            JSONObject forum = forumArray.optJSONObject(k);
            item.fid = forum.optInt("fid");
            item.name = forum.optString("name");
            item.image = forum.optString("image");
            forums.add(item);
        }
        // 基本资料
        JSONObject profile = body.optJSONObject("profile");
        // Without a profile object, bio keeps its prior value, which is null on a fresh instance,
        // and gender and the birth fields keep their prior numbers.
        if (profile != null) {
            bio = profile.optString("bio");
            gender = profile.optInt("gender");
            birthYear = profile.optInt("birthyear");
            birthMonth = profile.optInt("birthmonth");
            birthDay = profile.optInt("birthday");
        }
    }
}
