package com.du91.mobilegameforum.welfare.model;

import java.io.Serializable;

/**
 * One activity of the integral list (ActivityListParser), carried inside WelfareItem as an Intent
 * extra. Times are in milliseconds; logStatus 1 means the reward has been drawn.
 */
public final class ActivitySnapshot implements Serializable {
    public int actId;
    public long startTime;
    public long endTime;
    public int kuId;
    public String title;
    public String type;
    public int click;
    public int size;
    public String pageName;
    public String version;
    public String downUrl;
    public String litPic;
    public int extCredits1;
    public int extCredits2;
    public int actType;
    public int isSend;
    public int logStatus;
    public String descInfo;
    public int score;
}
