/*
 * Authenticated request for one page of the user's gifts, whose reply array is parsed into a
 * GiftListParser for MyGiftListAdapter.
 */
package com.du91.mobilegameforum.mygift.request;

import android.content.Context;

import com.du91.mobilegameforum.mygift.parser.GiftListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class MyGiftListRequest extends AuthProtocol {
	private MyGiftListRequest(Context context, int page) {
		super(context, "https://api.giftcenter.example/sy/ka/mine");
		// The count of 20 equals PAGESIZE in MyGiftListAdapter; if these differ, hasMore ends
		// paging early or asks for one empty page.
		addIntParam("count", 20);
		addIntParam("page", page);
	}
	
	public static MyGiftListRequest create(Context context, int page) {
		return new MyGiftListRequest(context, page);
	}	
	

	@Override
	protected Object parseResponse(Object obj) throws JSONException {
		GiftListParser giftListParser = new GiftListParser();
		giftListParser.parseJson(obj);
		return giftListParser;
	}
}
