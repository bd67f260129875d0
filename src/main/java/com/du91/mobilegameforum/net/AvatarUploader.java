/*
 * One shared instance sends an avatar file as the Filedata field to the avatar endpoint.
 * AvatarUploadCallback handles the reply.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ToastUtils;

import java.io.File;

public class AvatarUploader {
	static final String TAG = AvatarUploader.class.getSimpleName();

	private static AvatarUploader instance;

	private AvatarUploader() {
	}

	public static AvatarUploader getInstance() {
		// The instance is created lazily on the first call.
		if (instance == null) {
			instance = new AvatarUploader();
		}
		return instance;
	}

	public final void upload(Context context, File file,
			AvatarUploadListener listener) {

		AvatarUploadCallback callback = new AvatarUploadCallback(this,
				listener, context);

		String url = "http://api.forum.example/sy/avatar/upload";
		// A uid of zero or less means no login, so only a toast is shown and the listener is never
		// called.
		if (AccountManager.instance().getUid() <= 0L) {
			ToastUtils.show(context, R.string.user_info_unloggin);
		} else {
			FileUploader.upload(url, "Filedata", file, callback);
		}

	}

}
