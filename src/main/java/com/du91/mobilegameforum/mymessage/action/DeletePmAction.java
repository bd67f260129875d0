/*
 * Builds an authenticated request to delete one private message; parseResponse ignores the
 * response body and returns null.
 */
package com.du91.mobilegameforum.mymessage.action;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class DeletePmAction extends AuthProtocol {

	private DeletePmAction(Context context, int pmid) {

		super(context, "http://api.forum.example/sy/user/delpm");

		// A pmid of zero or less is left out of the request rather than sent.
		if (pmid > 0) {
			addIntParam("pmid", pmid);
		}
		disableRetry();
	}

	public static DeletePmAction create(Context context, int pmid) {
		return new DeletePmAction(context, pmid);
	}

	@Override
	protected final Object parseResponse(Object response) {
		return null;
	}

}
