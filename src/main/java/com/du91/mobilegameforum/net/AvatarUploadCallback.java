/*
 * Turns the outcome of an avatar upload into toasts and AvatarUploadListener calls. Code 1 carries
 * the server's JSON reply, whose ret decides success. Codes 2 and 3 show a no-file or a generic
 * upload error. A new signing key found in the reply is stored before the result is reported.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback implements UploadListener {

	final AvatarUploader owner;
	final AvatarUploadListener listener;
	final Context context;

	AvatarUploadCallback(AvatarUploader owner, AvatarUploadListener listener,
			Context context) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onResult(int responseCode, String message) {
		Logger.debug(AvatarUploader.TAG, "responseCode:" + responseCode
				+ ",message:" + message);

		switch (responseCode) {
		case 1:
			try {
				// A nonzero ret shows the server's msg before onError. When stime is positive and
				// skey is not empty, they replace the apikey signing key.
				JSONObject json = new JSONObject(message);
				int ret = json.optInt("ret");
				String msg= json.optString("msg");
				
				int stime = json.optInt("stime");
				String skey = json.optString("skey");
				// 服务端下发新的key时更新
				if (stime > 0 && !"".equals(skey)) {
					SignKeys.updateKey(KeyType.apikey, stime, skey);
				}

				if(ret != 0) {
					ToastUtils.show(context, msg);
					listener.onError();
				} else {
					listener.onSuccess();
				}

			} catch (JSONException e) {
				// A reply that is not valid JSON counts as a failed upload and shows the
				// parse-failure toast.
				e.printStackTrace();
				ToastUtils.show(context,R.string.upload_fail_analysis);
				listener.onError();
			}
			break;
		case 2:
			ToastUtils.show(context, R.string.upload_no_file);
			listener.onError();
			break;
        case 3:
			ToastUtils.show(context, R.string.upload_error);
			listener.onError();
			break;
		}
	}

	@Override
	public void onProgress(long uploadSize) {
		Logger.debug(AvatarUploader.TAG, "uploadSize:" + uploadSize);

		if (listener != null) {
			// 进度不回调给listener
		}
	}

	@Override
	public void onTotal(long fileSize) {
		Logger.debug(AvatarUploader.TAG, "fileSize:" + fileSize);
		// Receiving the total file size is what triggers onStart; progress is only logged.
		if (listener != null) {
			listener.onStart();
		}
	}

}
