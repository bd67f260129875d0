package com.du91.mobilegameforum.welfare.model;

/**
 * One recommended app of the integral "tui" list (AnnouncementListParser). pubDate is in
 * milliseconds.
 */
public final class Announcement {
    public int actId;
    public long pubDate;
    public String title;
    public String type;
    public int click;
    public int size;
    public String pageName;
    public int version;
    public String downUrl;
    public String litPic;
    public String descInfo;
}
