/*
 * Form for applying to be admin of one forum: the user types a reason, and the send button posts
 * it with the forum id through ApplyForAdminApi, with this fragment as the ResponseCallback. A
 * progress dialog is shown while the request runs and is dismissed in onResult. On success the
 * hosting activity finishes.
 */
package com.du91.mobilegameforum.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.forum.api.ApplyForAdminApi;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

/**
 * -申请版主
 * 
 */
public class ForumApplyForAdminFragment extends AbsTitleFragment implements ResponseCallback {

	private static final String KEY_FORUM_ID = "";

	private EditText contentEdit;

	private ProgressTip loadingDialog;

	private int forumId;

	@Override
	public final void onResult(int taskId, Response result) {
		loadingDialog.dismiss();
		// showErrorToast reports whether it treated the response as an error; only a false return
		// counts as success, which shows the success toast and closes the screen.
		boolean isHandled = AuthProtocol.showErrorToast(getActivity(), taskId, result, R.string.forum_send_fail);
		if (!isHandled) {
			ToastUtils.show(getActivity(), R.string.forum_send_success);
			getActivity().finish();
		}
	}

	@Override
	protected final void onViewReady(View rootView) {
		showBackButton(true);
		contentEdit = (EditText) rootView.findViewById(R.id.et_content);
		InputHelper.showKeyboard(getActivity(), contentEdit);
		setClickListeners(rootView, R.id.action_dosend);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments or no id entry the forum id stays 0.
			forumId = bundle.getInt(KEY_FORUM_ID, 0);
		}
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.forum_apply_for_admin);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_apply_for_admin_layout;
	}

	/** -关闭 */
	@Override
	protected final void onBackClick() {
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// -提交
			case R.id.action_dosend:
				boolean needContent = StringUtils.isBlank(contentEdit.getText().toString());
				if (needContent) {
					ToastUtils.show(getActivity(), R.string.forum_send_need_content);
					return;
				}
				// The dialog is created on the first send and reused for later ones.
				if (null == loadingDialog) {
					loadingDialog = new ProgressTip(getActivity());
				}
				loadingDialog.show();
				ApplyForAdminApi api = ApplyForAdminApi
						.create(getActivity(), contentEdit.getText().toString().trim(), forumId);
				onNewRequestHandle(api.request(this));
				break;
			default:
				break;
		}
	}
}
