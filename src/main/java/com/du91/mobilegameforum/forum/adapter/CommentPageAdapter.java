/*
 * Supplies a paged list of comments for one pid to the list UI. The base AbsPageLoadAdapter asks
 * createRequest for each page, passes the parsed ThreadList to fetchPage to get the rows, and
 * checks hasMorePages before loading more. ForumCommentItem draws each row, and getView hands the
 * reply listener from the constructor to each row through the callback held in the view's tag.
 */
package com.du91.mobilegameforum.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.abs.AbsPageLoadAdapter;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.common.listener.ResultListener;
import com.du91.mobilegameforum.forum.content.ContentCallback;
import com.du91.mobilegameforum.forum.controller.ForumCommentItem;
import com.du91.mobilegameforum.forum.model.Post;
import com.du91.mobilegameforum.forum.model2.ThreadList;
import com.du91.mobilegameforum.forum.request.CommentListRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

public final class CommentPageAdapter extends AbsPageLoadAdapter {

	private int pid = 0;
	private ResultListener replyListener;

	public CommentPageAdapter(Context context, int pid, ResultListener listener) {
		super(context);
		this.pid = pid;
		this.replyListener = listener;
	}

	@Override
	public ItemHolder<Post, Integer> createViewHolder() {
		return new ForumCommentItem();
	}

	@Override
	public Requester createRequest(int page) {
		CommentListRequest request = CommentListRequest.create(context, pid, page);
		return request;
	}

	@Override
	public List fetchPage(Object result) {
		ThreadList model = (ThreadList) result;
		// A null model, a null thread list or an empty one all give a fresh empty list, so the
		// base adapter never gets null rows.
		if (model == null || model.threads == null || model.threads.size() <= 0) {
			return new ArrayList();
		}
		return model.threads;
	}

	@Override
	public boolean hasMorePages() {
		ThreadList postList = (ThreadList) getParam();
		// Returns false when getParam() is null or its ThreadList held fewer than 20 threads. For
		// example, 20 threads allows another page, while 13 marks the last one.
		return !(postList != null && postList.threads.size() < 20 || getParam() == null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);
		// The row view's tag must be a ContentCallback or null, or the cast throws. Rows without a
		// callback, or an adapter without a listener, return the view unchanged.
		ContentCallback callback = (ContentCallback) itemView.getTag();
		if (callback != null && replyListener != null) {
			callback.onContent(replyListener);
		}
		return itemView;
	}
}
