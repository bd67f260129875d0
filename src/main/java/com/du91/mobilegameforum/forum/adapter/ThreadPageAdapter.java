/*
 * Pages through the posts of one thread. Each page is loaded with ThreadViewRequest, and the
 * parsed ThreadDetail becomes sorted PostOrder rows that ForumDetailItem renders. fetchPage also
 * stores the thread's ForumDetail, which createViewHolder passes to each new holder, so a holder
 * sees the thread info from the latest fetch. getView gives each row the toggle listener and
 * account callback from the constructor, and setPid changes the pid sent by requests created
 * afterwards.
 */
package com.du91.mobilegameforum.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.abs.AbsPageLoadAdapter;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.common.listener.ToggleListener;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.forum.content.AccountResultCallback;
import com.du91.mobilegameforum.forum.controller.ForumDetailItem;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.model.PostDetail;
import com.du91.mobilegameforum.forum.model.PostOrder;
import com.du91.mobilegameforum.forum.model2.ThreadDetail;
import com.du91.mobilegameforum.forum.request.ThreadViewRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ThreadPageAdapter extends AbsPageLoadAdapter {

	private int threadId = 0;
	private int orderType = 0;
	private int postNo = 0;
	private int authorId = 0;
	private int pid = 0;
	private ToggleListener itemListener;
	private AccountCallback highlighter;

	public ThreadPageAdapter(Context context, int threadId, int orderType,
	                         int postNo, int authorId, int pid,
	                         ToggleListener listener, AccountCallback callback) {
		super(context);
		this.threadId = threadId;
		this.orderType = orderType;
		this.postNo = postNo;
		this.authorId = authorId;
		this.pid = pid;
		this.itemListener = listener;
		this.highlighter = callback;
	}

	/**
	 * Replaced on every fetchPage, and null until the first page has been parsed.
	 */
	private ForumDetail threadInfo;

	@Override
	public ItemHolder createViewHolder() {
		// Passes the current threadInfo reference, so a holder created before any fetchPage gets
		// null.
		return new ForumDetailItem(threadInfo);
	}

	@Override
	public Requester createRequest(int pid) {
		// The int from the base class, named pid here, is sent as the page parameter. The field
		// pid is sent as the pid parameter.
		ThreadViewRequest request = ThreadViewRequest.create(context, threadId, orderType, postNo, authorId, pid, this.pid);
		return request;
	}

	@Override
	public List fetchPage(Object result) {
		ThreadDetail model = (ThreadDetail) result;
		List postOrderList = new ArrayList();
		threadInfo = model.thread;
		List<PostDetail> postModelList = model.posts;
		List<FeedItem> adList = model.ads;
		for (int i = 0; i < postModelList.size(); i++) {
			PostDetail postModel = postModelList.get(i);
			// The post flagged first always gets order 0. Any other post gets its index in this
			// page, so the third post of a page gets 2.
			if (postModel.first == 1) {
				postOrderList.add(PostOrder.ofDetail(postModel, 0));
			} else {
				postOrderList.add(PostOrder.ofDetail(postModel, i));
			}
		}
		//回复数超过5个时才加入信息流条目
		if (postModelList.size() > 5) {
			// Feed items are added only when the page has more than 5 posts. For example, a page
			// of 5 posts shows no feed items even if the response contains some.
			for (int i = 0; i < adList.size(); i++) {
				FeedItem ad = adList.get(i);
				// A displayOrder of 0 is raised to 1 on the FeedItem object itself, so a feed item
				// never shares order 0 with the first post.
				if (ad.displayOrder == 0) {
					ad.displayOrder = 1;
				}
				postOrderList.add(PostOrder.ofPost(ad));
			}
		}
		// PostOrder's own ordering is applied to posts and feed items together.
		Collections.sort(postOrderList);
		return postOrderList;
	}

	@Override
	public boolean hasMorePages() {
		ThreadDetail threadModel = (ThreadDetail) getParam();
		// Returns false when getParam() is null or its ThreadDetail held fewer than 20 posts.
		return !(threadModel != null && threadModel.posts.size() < 20 || getParam() == null);
	}

	public void setPid(int pid) {this.pid = pid;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);
		// The tag must be an AccountResultCallback or null. When there is a callback, each
		// non-null listener is delivered to it in a separate call.
		AccountResultCallback callback = (AccountResultCallback) itemView.getTag();
		if (callback != null && itemListener != null) {
			callback.onResult(itemListener);
		}
		if (callback != null && highlighter != null) {
			callback.onAccountState(highlighter);
		}
		return itemView;
	}
}
