/*
 * Holds one entry as plain public mutable fields that the parser fills and callers read directly;
 * the class declares no methods of its own.
 */
package com.du91.mobilegameforum.mydynamic.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One thread or reply of /sy/user/myguide, built by DynamicThreadParser (dateline in ms).
 */
public final class DynamicItem extends BaseModel {
    public int tid;
    public int pid;
    public long dateline;
    public String title;
    public String author;
    public int authorId;
    public String avatarUrl;
    public int special;
    public String message;
    public int views;
    public int replies;
    public int recommendAdd;
    public String forumName;
    public String description;
    /**
     * The list starts empty rather than null, so callers can iterate or append to it without a
     * null check.
     */
    public List<String> images = new ArrayList<String>();
    public int vip;
    public int verify;
}
