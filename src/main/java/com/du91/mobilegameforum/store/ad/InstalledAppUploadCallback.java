/*
 * Applies the server's reply to a single-package upload: when the upload id is 0 and ret is 0, the
 * returned games are merged into the store; otherwise the reply is ignored and listeners are not
 * told.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.Context;

import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.mygame.InstalledGameListParser;

final class InstalledAppUploadCallback implements ResponseCallback<InstalledGameListParser>
{
	final InstalledAppStore store;

	final Context context;

	InstalledAppUploadCallback(InstalledAppStore store, Context context)
	{
		this.store = store;
		this.context = context;
	}

	@Override
	public final void onResult(int uploadId, Response<InstalledGameListParser> response)
	{
		if(uploadId == 0 && response.ret == 0)
		{
			store.updateGames(context, response.body.games);
		}
	}
}
