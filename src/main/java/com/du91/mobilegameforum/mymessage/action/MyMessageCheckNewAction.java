/*
 * Builds an authenticated checknew request and parses its response into a MyMessageCount, which
 * parseResponse returns.
 */
package com.du91.mobilegameforum.mymessage.action;

import android.content.Context;

import com.du91.mobilegameforum.mymessage.parse.MyMessageCount;
import com.du91.mobilegameforum.net.AuthProtocol;

public class MyMessageCheckNewAction extends
		AuthProtocol {

	public MyMessageCheckNewAction(Context context) {
		super(context, "http://api.forum.example/sy/user/checknew");
		disableRetry();
	}

	@Override
	protected final Object parseResponse(Object response) {
		// All field extraction is done by MyMessageCount.parse.
		MyMessageCount result = new MyMessageCount();
		result.parse(response);
		return result;
	}

}
