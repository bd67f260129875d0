/*
 * A topic view model copied from a ContentEntry, plus a read flag that starts false. fromContent
 * copies each scalar field and builds a fresh images list, so later adds or removals on either
 * list leave the other unchanged.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.content.model.ContentEntry;

import java.util.ArrayList;
import java.util.List;

public final class Topic {
	public int id;
	public int forumId;
	public String author;
	public String subject;
	public String message;
	public String icon;
	public String coverUrl;
	public String url;
	public String gameType;
	public List<String> images;
	public int views;
	public int replies;
	public String exp;
	
	public boolean read;
	
	public Topic() {
		images = new ArrayList<String>();
		read = false;
	}

	/**
	 * entry and entry.images must be non-null; the image strings themselves are shared, not
	 * copied.
	 */
	public static Topic fromContent(ContentEntry entry) {
		Topic topic = new Topic();
		
		topic.id = entry.id;
		topic.forumId = entry.forumId;
		topic.author = entry.author;
		topic.subject = entry.subject;
		topic.message = entry.message;
		topic.icon = entry.icon;
		topic.coverUrl = entry.coverUrl;
		topic.url = entry.url;
		topic.gameType = entry.gameType;
		topic.views = entry.views;
		topic.replies = entry.replies;
		topic.exp = entry.exp;
		
		for (int i = 0; i < entry.images.size(); i++) {
			topic.images.add(entry.images.get(i));
		}
		
		return topic;
	}
	
}
