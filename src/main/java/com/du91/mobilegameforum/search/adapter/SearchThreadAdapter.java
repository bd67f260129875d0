/*
 * Drives the paged thread search list: each page request is a "thread" SearchRequest carrying the
 * current keyword, the parser's threads list becomes that page's rows, and SearchThreadHolder
 * draws each row. setKeyword must run before a page is requested, because createRequest reads the
 * field at that moment.
 */
package com.du91.mobilegameforum.search.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.search.holder.SearchThreadHolder;
import com.du91.mobilegameforum.forum.model.Thread;
import com.du91.mobilegameforum.search.parser.SearchResultParser;
import com.du91.mobilegameforum.search.protocol.SearchRequest;

import java.util.List;

public class SearchThreadAdapter extends LoadAdapter {

	/**
	 * Read on every createRequest; null until setKeyword is called.
	 */
	private String keyword;

	public SearchThreadAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewFactory<Thread> createViewHolder() {
		return new SearchThreadHolder();
	}

	@Override
	public Requester createRequest(int page) {
		return SearchRequest.create(context, "thread", keyword, page);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public List parseData(Object response) {
		final SearchResultParser parser = (SearchResultParser) response;
		return parser.threads;
	}

	@Override
	public boolean hasMore(Object response) {
		// A full page of 20 threads returns true and 19 returns false; 20 matches the count
		// SearchRequest sends, so a last page of exactly 20 costs one more request that comes back
		// short.
		final SearchResultParser parser = (SearchResultParser) response;
		// 如果返回的数据不足一页 则说明没有更多数据了 停止加载
		if (parser.threads.size() < 20) {
			return false;
		}
		return true;
	}
}
