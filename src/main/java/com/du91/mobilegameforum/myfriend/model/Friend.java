/*
 * Plain data holder for one friend entry, filled by FriendListParser, with timestamp in
 * milliseconds.
 */
package com.du91.mobilegameforum.myfriend.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class Friend extends BaseModel {
    public long timestamp;
    public int uid;
    public String username;
    public String note;
    public String recentNote;
    public String avatar;
    public int vip;
    public int gid;
    public int verify;
    
}
