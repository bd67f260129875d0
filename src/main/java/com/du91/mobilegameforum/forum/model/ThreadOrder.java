/*
 * Wraps either a FeedItem or a Thread with an integer order, so ad entries and threads can be
 * sorted in one list.
 */
package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.ad.model.FeedItem;

public final class ThreadOrder implements Comparable {
	public int hash;
	public int order;
	public FeedItem post;
	public Thread thread;

	public static ThreadOrder ofPost(FeedItem itemPost) {
		ThreadOrder T = new ThreadOrder();
		// For ads, hash holds FeedItem.typeToCode of the type and order is their displayOrder;
		// ofThread sets hash to 0 and takes order from the caller.
		T.hash = FeedItem.typeToCode(itemPost.type);
		T.order = itemPost.displayOrder;
		T.post = itemPost;
		return T;
	}
	public static ThreadOrder ofThread(Thread dt,int order) {
		ThreadOrder T = new ThreadOrder();
		T.hash = 0;
		T.order = order;
		T.thread = dt;
		return T;
	}

	@Override
	public int compareTo(Object another) {
		ThreadOrder T = (ThreadOrder) another;
		// Ascending by order, the opposite direction to Thread.compareTo: order 4 against 1
		// returns 3, so this entry sorts after.
		return order - T.order;
	}

}
