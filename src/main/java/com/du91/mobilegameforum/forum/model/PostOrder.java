/*
 * Wraps either a FeedItem or a PostDetail with an integer sort key, so both can share one ordered
 * list.
 */
package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.ad.model.FeedItem;

public final class PostOrder implements Comparable {
	public int hash;
	public int order;
	public FeedItem post;
	public PostDetail detail;

	public static PostOrder ofPost(FeedItem itemPost) {
		PostOrder T = new PostOrder();
		// For ads, hash holds FeedItem.typeToCode of the item's type and order is its
		// displayOrder; ofDetail sets hash to 0 and takes order from the caller.
		T.hash = FeedItem.typeToCode(itemPost.type);
		T.order = itemPost.displayOrder;
		T.post = itemPost;
		return T;
	}
	public static PostOrder ofDetail(PostDetail dt,int order) {
		PostOrder T = new PostOrder();
		T.hash = 0;
		T.order = order;
		T.detail = dt;
		return T;
	}

	@Override
	public int compareTo(Object another) {
		PostOrder T = (PostOrder) another;
		// Sorts ascending by order: order 2 against 5 returns -3, so the first entry sorts
		// earlier.
		return order - T.order;
	}

}
