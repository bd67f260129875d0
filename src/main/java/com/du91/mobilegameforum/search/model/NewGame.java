/*
 * Plain holder for one promoted new game; every field is public, unvalidated, and keeps its Java
 * default (0 or null) until assigned.
 */
package com.du91.mobilegameforum.search.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One "newgame" entry of /sy/search/newshow, filled by SearchAdParser.
 */
public final class NewGame extends BaseModel {
    public int kuid;
    public int forumId;
    public int kaid;
    public long dateline;
    public String subject;
    public String gameType;
    public String iconUrl;
    public long size;
    public String downloadUrl;
}
