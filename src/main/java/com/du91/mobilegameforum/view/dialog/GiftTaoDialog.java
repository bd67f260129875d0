/*
 * Shows one gift code at a time, either a preset code or one from a list fetched by
 * TaoGiftRequest, with copy, exchange and close actions. Fetched codes are queued in codeList.
 * GiftTaoLoadCallback fills the queue and calls showNextCode, which moves the head into codeView.
 * The exchange button calls requestCode, which serves the next queued code and fetches again only
 * once the queue is empty. GiftTaoLoadingListener retries requestCode from the loading view's
 * error states.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.gift.api.TaoGiftRequest;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.LoadingView;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘号Dialog
 */
public final class GiftTaoDialog extends AbsDialog {
	/** 加载视图 */
	LoadingView loadingView;
	/** 内容 */
	private View contentLayout;
	/** 当前的领取码 */
	private TextView codeView;
	/** 换码布局 */
	private View exchangeLayout;

	private String giftId;
	private String presetCode;

	/**
	 * Queue of unused codes, package-visible so GiftTaoLoadCallback can refill it. showNextCode
	 * consumes and removes the head.
	 */
	List<String> codeList = new ArrayList<String>();

	public GiftTaoDialog(Context context, String giftId, String presetCode) {
		super(context, (byte) 0);

		// GiftTaoLoadCallback dismisses this tip when a response arrives.
		this.progressTip = new ProgressTip(context);

		this.giftId = giftId;
		this.presetCode = presetCode;

		setCancelable(false);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_gifttao_layout, null);
	}
	
	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);

		loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
		loadingView.setLoadingListener(new GiftTaoLoadingListener(this));

		contentLayout = contentView.findViewById(R.id.gift_content_layout);
		codeView = (TextView) contentView.findViewById(R.id.gift_code);
		codeView.setText(presetCode != null ? presetCode : "");

		exchangeLayout = contentView.findViewById(R.id.gift_exchange_layout);

		setClickListeners(contentView, R.id.gift_close_layout,
				R.id.gift_exchange_btn, R.id.gift_copy_btn);

		// With a preset code, the exchange row is hidden and no request is made. Without one, the
		// exchange row shows and the first fetch starts right away.
		if (presetCode != null && !"".equals(presetCode)) {
			exchangeLayout.setVisibility(View.GONE);

			showCodeView();
		} else {
			exchangeLayout.setVisibility(View.VISIBLE);

			requestCode();
		}
	}

	ProgressTip progressTip;

	private void showCodeView() {
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 有缓存的码时直接显示，否则请求新的码列表
	 */
	final void requestCode() {
		// A non-empty queue means a code is already at hand, so the next one is shown without a
		// network round trip.
		boolean dismissed = codeList.size() > 0 ? true : false;

		if (dismissed) {
			showNextCode();
			return;
		}

		// The content is hidden during loading, and showCodeView reveals it again once a code is
		// set.
		loadingView.showLoading();
		contentLayout.setVisibility(View.GONE);

		TaoGiftRequest aliRequest = TaoGiftRequest.newInstance(getContext(), giftId);
		aliRequest.execute(new GiftTaoLoadCallback(this));
	}

	/**
	 * 显示下一个领取码
	 */
	final void showNextCode() {
		// An empty queue leaves the current code and views as they are.
		if (codeList.size() > 0) {
			String myTaoCode = codeList.get(0);
			codeView.setText(myTaoCode);

			codeList.remove(0);

			showCodeView();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.gift_exchange_btn:
			requestCode();
			break;
		case R.id.gift_copy_btn:
			// Copies whatever code is on screen, whether preset or fetched.
			String giftCode = codeView.getText().toString();
			if (!"".equals(giftCode)) {
				ClipboardHelper.copy(getContext(), giftCode);
				ToastUtils.show(getContext(), R.string.gift_copy_success);
			} else {
				ToastUtils.show(getContext(), R.string.gift_copy_fail);
			}
			break;
		case R.id.gift_close_layout:
			this.dismiss();
			break;
		}
	}
}
