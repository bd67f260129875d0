/*
 * Builds a paged, authenticated request for the notices of one MyMessageType, asking for twenty
 * per page, and parses each response into a MyMessageList.
 */
package com.du91.mobilegameforum.mymessage.action;

import android.content.Context;

import com.du91.mobilegameforum.mymessage.model.MyMessageType;
import com.du91.mobilegameforum.mymessage.parse.MyMessageList;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class NoticeListAction extends AuthProtocol {

	private NoticeListAction(Context context, MyMessageType type, int page) {

		super(context, "http://api.forum.example/sy/user/notice");

		// type.toString() is called here, so type must not be null.
		addEncodedParam("type", type.toString());
		addIntParam("count", 20);
		// page is passed through without a range check.
		addIntParam("page", page);
		disableRetry();
	}

	public static NoticeListAction create(Context context, MyMessageType type, int page) {
		return new NoticeListAction(context, type, page);
	}

	@Override
	protected final Object parseResponse(Object response) throws JSONException {

		MyMessageList result = new MyMessageList();
		result.parse(response);
		return result;
	}

}
