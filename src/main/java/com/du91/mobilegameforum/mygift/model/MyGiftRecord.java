/*
 * Row model for the gift list, filled from MyGiftItem in MyGiftListAdapter.parseData and drawn by
 * MyGiftItemHolder.
 */
package com.du91.mobilegameforum.mygift.model;

public final class MyGiftRecord {
    public long fid;

    public String title;

    public long startTime;

    public long endTime;

    public String picUrl;

    public String code;

    public String type;

    public int extCredits1;

    public int extCredits2;
}
