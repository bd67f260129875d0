/*
 * Holds one favorite as plain public mutable fields that the parser fills and callers read
 * directly; the class declares no methods of its own.
 */
package com.du91.mobilegameforum.myfavorite.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One favorite (thread or forum) of /sy/user/myfavorite, built by FavoriteListParser (dateline in ms).
 */
public final class FavoriteItem extends BaseModel {
    public int favId;
    public long dateline;
    public String title;
    public String author;
    public int authorId;
    public String avatarUrl;
    public String idType;
    public int id;
    public int kaId;
    public int views;
    public int recommendCount;
    public int todayPosts;
    public String desc;
    /**
     * The list starts empty rather than null. firstImage is a separate field, and nothing in this
     * class ties it to the first entry of this list.
     */
    public List<String> images = new ArrayList<String>();
    public String firstImage;
    public int vip;
    public int verify;
}
