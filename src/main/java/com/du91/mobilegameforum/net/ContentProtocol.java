/*
 * Same authenticated request handling as AuthProtocol, but signed with the content key type.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;

import com.du91.mobilegameforum.lib.request.KeyType;

public abstract class ContentProtocol<T> extends AuthProtocol<T> {

	public ContentProtocol(Context context, String url) {
		super(context, url);
		setKeyType(KeyType.contentkey);
	}

}
