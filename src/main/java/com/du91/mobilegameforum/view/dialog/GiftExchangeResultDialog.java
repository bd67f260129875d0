/*
 * Shows the outcome of a gift exchange: a result message and, when a reward id or count is given,
 * a reward line built by GiftTextHelper. The values arrive in the constructor and are bound to
 * views in onContentCreated. The OK button dismisses the dialog, as does a touch outside it.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;

/**
 * 礼包兑换结果Dialog
 */
public final class GiftExchangeResultDialog extends AbsDialog {
	/** 结果 */
	private TextView resultView;
	/** 兑换的内容 */
	private TextView itemView;

	/** 提示内容 */
	private String resultText;
	/** 奖励Id */
	private int rewardId;
	/** 奖励数量 */
    private int rewardCount;

	/**
	 * 构造Dialog
	 * 
	 * @param context
	 *            Context
	 */
	public GiftExchangeResultDialog(Context context, String result, int reward_id, int reward_count) {
		super(context);
		this.resultText = result;
		this.rewardId = reward_id;
		this.rewardCount = reward_count;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_gift_exchange_result, null);
	}
	
	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);

		TextView titleView = (TextView) contentView.findViewById(R.id.title_dialog);
		titleView.setText(R.string.gift_exchange_result);
		resultView = (TextView) contentView.findViewById(R.id.exchange_result);
		itemView = (TextView) contentView.findViewById(R.id.exchange_item);
		resultView.setText(resultText);

		// The reward line keeps its layout default visibility unless either number is positive.
		// For example, rewardId 0 with rewardCount 3 still shows it.
		if (rewardId > 0 || rewardCount > 0) {
			itemView.setVisibility(View.VISIBLE);
			itemView.setText(GiftTextHelper.buildAwardText(getContext(), rewardId, rewardCount));
		}

		setCanceledOnTouchOutside(true);
		// Registering btn_ok through the base class routes its clicks to onClick below.
		setClickListeners(contentView, R.id.btn_ok);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			break;
		}
	}
}
