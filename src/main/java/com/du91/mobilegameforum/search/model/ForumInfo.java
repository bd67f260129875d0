package com.du91.mobilegameforum.search.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One game/forum of a search result ("forums"), filled by SearchResultParser.
 */
public final class ForumInfo extends BaseModel {
    public int forumId;
    public String name;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    public int threadCount;
    public int attentionCount;
    public int tabIndex;
    public int appId;
    public int giftCount;
    public long size;
}
