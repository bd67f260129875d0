package com.du91.mobilegameforum.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.forum.api.ApplyForAdminApi;
import com.du91.mobilegameforum.net.ResponseCallback;
import com.du91.mobilegameforum.net.ResponseChecker;
import com.du91.mobilegameforum.net.ResponseResult;
import com.du91.mobilegameforum.util.KeyboardUtil;
import com.du91.mobilegameforum.util.StringUtil;
import com.du91.mobilegameforum.util.ToastUtil;
import com.du91.mobilegameforum.view.LoadingDialog;

/**
 * -申请版主
 * 
 */
public class ForumApplyForAdminFragment extends AbsTitleFragment implements ResponseCallback {

	private static final String KEY_FORUM_ID = "";

	private EditText contentEdit;

	private LoadingDialog loadingDialog;

	private int forumId;

	@Override
	public final void onSendResult(int taskId, ResponseResult result) {
		loadingDialog.dismiss();
		boolean isHandled = ResponseChecker.handleError(getActivity(), taskId, result, R.string.forum_send_fail);
		if (!isHandled) {
			ToastUtil.show(getActivity(), R.string.forum_send_success);
			getActivity().finish();
		}
	}

	@Override
	protected final void initView(View rootView) {
		showBackButton(true);
		contentEdit = (EditText) rootView.findViewById(R.id.et_content);
		KeyboardUtil.showKeyboard(getActivity(), contentEdit);
		setClickListeners(rootView, R.id.action_dosend);
		Bundle bundle = getArguments();
		if (bundle != null) {
			forumId = bundle.getInt(KEY_FORUM_ID, 0);
		}
	}

	@Override
	protected final String getTitle() {
		return getString(R.string.forum_apply_for_admin);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_apply_for_admin_layout;
	}

	/** -关闭 */
	@Override
	protected final void onClose() {
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// -提交
			case R.id.action_dosend:
				boolean needContent = StringUtil.isBlank(contentEdit.getText().toString());
				if (needContent) {
					ToastUtil.show(getActivity(), R.string.forum_send_need_content);
					return;
				}
				if (null == loadingDialog) {
					loadingDialog = new LoadingDialog(getActivity());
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
