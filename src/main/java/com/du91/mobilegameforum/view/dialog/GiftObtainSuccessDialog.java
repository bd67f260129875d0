/*
 * Shows a newly obtained gift code and lets the user copy it to the clipboard or close the dialog.
 * The code is passed to the constructor and rendered in onContentCreated. The dialog is not
 * cancelable, so the close control is the way out.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * 礼包领取成功Dialog
 */
public final class GiftObtainSuccessDialog extends AbsDialog {
    private String giftCode;

	/** 当前的领取码 */
	private TextView codeView;

    public GiftObtainSuccessDialog(Context context, String giftCode) {
        super(context, (byte) 0);
        this.giftCode = giftCode;
        setCancelable(false);
    }

    @Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_giftobtain_success, null);
	}
	
	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		codeView = (TextView) contentView.findViewById(R.id.gift_code);
		// A null code displays as empty text.
		codeView.setText(giftCode != null ? giftCode : "");
		setClickListeners(contentView, R.id.gift_close_layout, R.id.gift_copy_btn);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.gift_copy_btn:
            // A null or empty code is not copied, and the user gets the failure toast instead.
            if (giftCode != null && !"".equals(giftCode)) {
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
