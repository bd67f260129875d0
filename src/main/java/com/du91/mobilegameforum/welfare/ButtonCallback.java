/*
 * Routes the result of a login check for TaskDetailActivity. An already logged-in user goes to
 * onButtonClick with the stored view, a fresh login calls onLogin, and a failed login does
 * nothing.
 */
package com.du91.mobilegameforum.welfare;

import android.view.View;

import com.du91.mobilegameforum.util.LoginCallback;

final class ButtonCallback implements LoginCallback {

	final TaskDetailActivity activity;
		final View view;
	
		ButtonCallback(TaskDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAlreadyLoggedIn() {
		activity.onButtonClick(view);
	}

	@Override
	public final void onLoginSuccess() {
		activity.onLogin();
	}

	@Override
	public final void onLoginFailure() {
	}
}
