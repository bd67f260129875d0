/*
 * Home-page post filled by HomeParser from each lists element, with dateline already multiplied by
 * 1000 and linkType mapped from a numeric type.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.home.HomeItemType;

import java.util.ArrayList;
import java.util.List;

public final class Post extends BaseModel{
	public int id;
	public String author;
	public String subject;
	public int authorId;
	public String authorName;
	public HomeItemType linkType;
	public long dateline;
	public String url;
	public String desc;
	public List<String> images;
	public int recommendAdd;
	public int views;
	public int replies;
	public int vip;
	public int verify;
	
	/**
	 * images starts empty so HomeParser can add its single image without a null check.
	 */
	public Post() {
		images = new ArrayList<String>();
	}
}
