/*
 * Authenticated request that sends one fid to the check endpoint and parses the reply array into
 * an OrderListParser.
 */
package com.du91.mobilegameforum.mygift.request;

import android.content.Context;

import com.du91.mobilegameforum.mygift.parser.OrderListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class CheckGiftRequest extends AuthProtocol {
	private CheckGiftRequest(Context context, String fid) {
		super(context, "https://api.giftcenter.example/sy/ka/check");
		// The fid is sent encoded, unlike the int parameters of MyGiftListRequest.
		addEncodedParam("fid", fid);
	}
	
	
	public static CheckGiftRequest create(Context context, String fid) {
		return new CheckGiftRequest(context, fid);
	}

	@Override
	protected Object parseResponse(Object obj) throws JSONException {
		// A new parser per response means orders never carries entries over from earlier calls.
		OrderListParser endCredtisParser = new OrderListParser();
		endCredtisParser.parseJson(obj);
		return endCredtisParser;
	}
}
