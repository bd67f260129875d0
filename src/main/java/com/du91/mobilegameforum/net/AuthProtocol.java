/*
 * Base for authenticated requests. It adds a user-token header and the app's version code to
 * requests, then inspects each response before the caller sees it. A ret that signals a stale key
 * re-sends the request once with encryption off. A ret that signals a bad token logs the user out
 * silently and opens the logout flow with a ReloginListener. Static helpers turn a status code and
 * response into a text, a LoadingView state or a toast.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;
import android.text.TextUtils;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.RemindService;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.request.BaseRequest;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.lib.util.ResUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.LoadingView;

public abstract class AuthProtocol<T> extends BaseRequest<T> {

	public AuthProtocol(Context context, String serviceId) {
		super(context, serviceId);
	}

	@Override
	protected final void onAddHeaders() {
		// An explicit tag takes precedence over the stored account token. Either one equal to the
		// text "null" in any letter case is sent as an empty token, so a token abc yields OAuth
		// usertoken="abc".
		String realToken = null;
		if (tag != null) {
			if (tag == null || "null".equalsIgnoreCase(tag)) {
				realToken = "";
			} else {
				realToken = tag;
			}
		} else {
			String userToken = AccountManager.instance().getToken();
			if (userToken == null || "null".equalsIgnoreCase(userToken)) {
				realToken = "";
			} else {
				realToken = userToken;
			}
		}
		String value = "OAuth usertoken=\"" + realToken + "\"";
		addHeader("Authorization", value);

	}

	@Override
	protected final void onAddParams() {
		// curver carries the installed package's version code.
		addIntParam("curver",
				Integer.valueOf(PackageUtils.getVersionCode(AppContext.getAppContext())));
	}

	@Override
	protected final boolean onResponse(ResponseCallback listener,
			Response<T> response) {
		// key失效时只重新请求一次
		if (listener != null && response.ret == -11 && encrypt) {
			// Clearing encrypt before re-sending limits the retry to once, because a second -11 or
			// 1000 no longer matches; this path returns false.
			encrypt = false;
			Logger.error("Du91Protocal", "key失效重新请求...");
			reRequest(listener);
			return false;
		} 
		// ret 1000 gets the same single re-send as -11.
		if (listener != null && response.ret == 1000 && encrypt) {
			encrypt = false;
			Logger.error("Du91Protocal", "key失效重新请求...");
			reRequest(listener);
			return false;
		}

		// These ret values count as a token error even when no listener was given; clearing
		// encrypt keeps this branch from running twice for one request.
		if ((response.ret == 13
				|| response.ret == 41004
				|| response.ret == 9
				|| response.ret == 14)
				&& encrypt) {
			encrypt = false;
			Logger.error("Du91Protocal", "令牌出错，跳转到登录页面...");
			Context context = contextRef.get();
			if (context != null) {
				// The local session is dropped before the logout launcher runs. The
				// ReloginListener keeps this request, its callback and the failed response so it
				// can later re-send or report.
				AccountManager.instance().logoutSilently(context);
				AccountManager.createLogoutLauncher().launch(context,
						new ReloginListener(this, listener, response));

			} else if (listener != null) {
				// Without a live context no login screen can open, so the caller gets the failed
				// response with status 0.
				listener.onResult(0, response);
			}

			return false;
		} else {
			// newpm above zero starts the reminder with 0, and only for retryable requests; zero
			// or less starts it with 1.
			if (response.newpm > 0) {
				if (retryable) {
					RemindService
							.startMyMessageReminder(contextRef.get(), 0);
				}
			} else {
			    RemindService
						.startMyMessageReminder(contextRef.get(), 1);
			}
		}
		// This is the only path that returns true.
		return true;
	}

	public static String getErrorMessage(Context context, int statusCode,
			Response response, int nullid) {
		// Status 0 means a server reply: only a nonzero ret yields text, its msg or else the
		// nullid string, while ret 0 or a null response gives null. Codes 1, 2 and 3 map to the
		// no-network, network and protocol texts; any other code maps to the nullid string.
		String message = null;
		if (statusCode == 0) {
			if (response != null && response.ret != 0) {
				if (!TextUtils.isEmpty(response.msg)) {
					message = response.msg;
				} else {
					message = ResUtils.getString(context, nullid);
				}
			}
		} else if (statusCode == 2) {
			message = ResUtils.getString(context, "error_net");
		} else if (statusCode == 1) {
			message = ResUtils.getString(context, "error_notnet");
		} else if (statusCode == 3) {
			message = ResUtils.getString(context, "error_protocol");
		} else {
			message = ResUtils.getString(context, nullid);
		}
		return message;
	}

	public static boolean showError(LoadingView loadingView, int statusCode,
			Response response, int nullid) {
		// Follows getErrorMessage but drives loadingView, using its no-network state for code 1.
		// It returns false only for status 0 with a null response or ret 0, when nothing is shown.
		boolean showed = true;
		if (statusCode == 0) {
			if (response != null && response.ret != 0) {
				if (!TextUtils.isEmpty(response.msg)) {
					loadingView.showMessage(response.msg);
				} else {
					loadingView.showMessage(ResUtils.getString(loadingView.getContext(),
							nullid));
				}
			} else {
				showed = false;
			}
		} else if (statusCode == 2) {
			loadingView.showMessage(ResUtils.getString(loadingView.getContext(), "error_net"));
		} else if (statusCode == 1) {
			loadingView.showNoNetwork();
		} else if (statusCode == 3) {
			loadingView.showMessage(ResUtils.getString(loadingView.getContext(),
					"error_protocol"));
		} else {
			loadingView.showMessage(ResUtils.getString(loadingView.getContext(), nullid));
		}
		return showed;
	}
	
	public static boolean showErrorToast(Context context, int statusCode,
			Response response, int nullid) {
	    // A null message means there is nothing to report, so the result is false. Once a message
	    // exists the result is true, even if the toast throws.
	    String m = getErrorMessage(context, statusCode, response, nullid);
	    if (m == null) return false;
		try {
			ToastUtils.show(context, m);
		} catch (Exception e) {
			return true;
		}
		return true;
	}
}
