package com.du91.mobilegameforum.welfare.model;

/**
 * Mutable activity record; every field is public and read or written directly by callers.
 */
public final class ActivityRecord {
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
    public boolean enabled;
    public int score = 0;

    /**
     * Copies every field except enabled into a new snapshot; string fields share the same
     * references. A null argument throws NullPointerException.
     */
    public static ActivitySnapshot toSnapshot(ActivityRecord anno) {
        ActivitySnapshot snap = new ActivitySnapshot();
        snap.actId = anno.actId;
        snap.startTime = anno.startTime;
        snap.endTime = anno.endTime;
        snap.kuId = anno.kuId;
        snap.title = anno.title;
        snap.type = anno.type;
        snap.click = anno.click;
        snap.size = anno.size;
        snap.pageName = anno.pageName;
        snap.version = anno.version;
        snap.downUrl = anno.downUrl;
        snap.litPic = anno.litPic;
        snap.extCredits1 = anno.extCredits1;
        snap.extCredits2 = anno.extCredits2;
        snap.actType = anno.actType;
        snap.isSend = anno.isSend;
        snap.logStatus = anno.logStatus;
        snap.descInfo = anno.descInfo;
        snap.score = anno.score;

        return snap;
    }
}
