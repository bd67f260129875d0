/*
 * Pages through a forum's thread list for one forum id and filter, with feed items merged into the
 * rows. DisplayListRequest fetches each page, and fetchPage turns the parsed ForumPage into
 * ThreadOrder rows that ForumThreadItem renders. hasMorePages then reads the same ForumPage
 * through getParam() to decide whether another page is loaded.
 */
package com.du91.mobilegameforum.forum.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsPageLoadAdapter;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.forum.controller.ForumThreadItem;
import com.du91.mobilegameforum.forum.model.Thread;
import com.du91.mobilegameforum.forum.model.ThreadOrder;
import com.du91.mobilegameforum.forum.model2.ForumPage;
import com.du91.mobilegameforum.forum.request.DisplayListRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DisplayListAdapter extends AbsPageLoadAdapter {

	private int forumId = 0;
	private String filter = "";

	public DisplayListAdapter(Context context, int fid, String filter) {
		super(context);
		this.forumId = fid;
		this.filter = filter;
	}

	@Override
	public ItemHolder<ThreadOrder, Integer> createViewHolder() {
		return new ForumThreadItem();
	}

	@Override
	public Requester createRequest(int page) {
		DisplayListRequest request = DisplayListRequest.create(context, forumId, page, filter);
		return request;
	}

	@Override
	public List fetchPage(Object result) {
		ForumPage model = (ForumPage) result;
		List orderList = new ArrayList();
		List<Thread> threadList = model.threads;
		List<FeedItem> adList = model.ads;
		int j = 0;
		for (int i = 0; i < threadList.size(); i++) {
			Thread postModel = threadList.get(i);
			// Only threads with displayOrder 0 are kept. j counts kept threads only, so if the
			// second of three threads is skipped, the two kept ones get 0 and 1.
			if (postModel.displayOrder == 0) {
				ThreadOrder order = ThreadOrder.ofThread(postModel, j);
				orderList.add(order);
				j++;
			}
		}
		// Every feed item is added without filtering. Its place among the threads comes from the
		// sort below.
		for (int i = 0; i < adList.size(); i++) {
			FeedItem ad = adList.get(i);
			ThreadOrder order = ThreadOrder.ofPost(ad);
			orderList.add(order);
		}
		// ThreadOrder's natural ordering is applied to threads and feed items together.
		Collections.sort(orderList);
		return orderList;
	}

	@Override
	public boolean hasMorePages() {
		// On page 1, paging stops when the forum's total threadCount is below 20. On later pages,
		// it stops when the page returned fewer than 20 threads, matching the count of 20 that
		// DisplayListRequest sends. When getParam() is null, both tests fail and the result is
		// true.
		return !((getParam() != null && getPage() > 1 && ((ForumPage)getParam()).threads.size() < 20)
				|| (getParam() != null && getPage() == 1 && ((ForumPage)getParam()).forum.threadCount < 20));
	}
}
