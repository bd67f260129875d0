/*
 * Holds one activity's fields as plain public values and converts them into an ActivitySnapshot by
 * copying the same-named fields one by one.
 */
package com.du91.mobilegameforum.welfare.model;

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
    /**
     * Starts at 0 until assigned, and is carried over into the snapshot.
     */
    public int score = 0;

    /**
     * Copies every field except enabled into a new snapshot, and the strings are shared by
     * reference. A null activity throws NullPointerException at the first field read.
     */
    public static ActivitySnapshot toSnapshot(ActivityRecord activity) {
        ActivitySnapshot snap = new ActivitySnapshot();
        snap.actId = activity.actId;
        snap.startTime = activity.startTime;
        snap.endTime = activity.endTime;
        snap.kuId = activity.kuId;
        snap.title = activity.title;
        snap.type = activity.type;
        snap.click = activity.click;
        snap.size = activity.size;
        snap.pageName = activity.pageName;
        snap.version = activity.version;
        snap.downUrl = activity.downUrl;
        snap.litPic = activity.litPic;
        snap.extCredits1 = activity.extCredits1;
        snap.extCredits2 = activity.extCredits2;
        snap.actType = activity.actType;
        snap.isSend = activity.isSend;
        snap.logStatus = activity.logStatus;
        snap.descInfo = activity.descInfo;
        snap.score = activity.score;

        return snap;
    }
}
