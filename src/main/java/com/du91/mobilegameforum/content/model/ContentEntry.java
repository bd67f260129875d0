package com.du91.mobilegameforum.content.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a content list (v1/content/list), built by ContentListParser and turned into a
 * home Topic. subject is the kind: "1" or "3" an article, "2" a video, anything else an ad.
 */
public final class ContentEntry extends BaseModel {
	public int id;
	public int forumId;
	public String author;
	public String subject;
	public String message;
	/** Shown as the entry's title. */
	public String icon;
	/** Shown as an ad's sub-title. */
	public String coverUrl;
	public String url;
	/** An ad's click-report address. */
	public String gameType;
	public int views;
	public int replies;
	/** The detail page's address. */
	public String exp;
	public List<String> images = new ArrayList<String>();
}
