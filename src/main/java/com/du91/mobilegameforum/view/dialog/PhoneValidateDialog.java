/*
 * Collects a phone number and a verification code to claim a gift, then reports the result through
 * DialogResultListener. The send button checks the number and issues SaltRequest, whose
 * PhoneCodeSendCallback stores phoneNumber and starts the CountdownRunnable loop on handler. The
 * validate button issues GiftReceiveRequest, and PhoneValidateCallback reports the result. The
 * package-visible fields are state shared with those helpers: countdown and countdownTask drive
 * the button timer, sendingCode blocks duplicate submits, and phoneLocked decides whether the
 * number can be edited.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.gift.api.GiftReceiveRequest;
import com.du91.mobilegameforum.gift.api.SaltRequest;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.regex.Pattern;

/**
 * 验证码Dialog
 */
public final class PhoneValidateDialog extends AbsDialog {
    /**
     * A Handler created with no arguments posts the countdown ticks to the thread that built the
     * dialog.
     */
    Handler handler = new Handler();
	DialogResultListener listener;

	private TextView hintView;
	EditText phoneEdit;
	EditText codeEdit;
	Button gainButton;
    private Button validateButton;

    /**
     * The number the code was sent to, or the locked preset. onSuccess reports this value, not
     * whatever the field holds later.
     */
    String phoneNumber;
    private String giftId;
    boolean phoneLocked;
    private String presetPhone;

    /**
     * True while a GiftReceiveRequest is in flight; PhoneValidateCallback resets it.
     */
    boolean sendingCode = false;
    int countdown = 0;
    /**
     * A single Runnable instance, so removeCallbacks can cancel a running countdown before a new
     * one starts.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    ProgressTip progressTip;

    public PhoneValidateDialog(Context context, String giftId, String presetPhone, boolean lockPhone) {
        super(context);

        this.giftId = giftId;
        this.presetPhone = presetPhone;
        this.phoneLocked = lockPhone;
        this.progressTip = new ProgressTip(context);

		setCancelable(false);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_phone_validate, null);
	}
	
	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		
		TextView titleView = (TextView) contentView.findViewById(R.id.title_dialog);
		titleView.setText(context.getText(R.string.gift_dialog_phone_validate_title));

		hintView = (TextView) contentView.findViewById(R.id.txt_validate_phone_binging);

		phoneEdit = (EditText) contentView.findViewById(R.id.edit_validate_gain);
		codeEdit = (EditText) contentView.findViewById(R.id.edit_validate_vali);
		InputHelper.setup(getContext(), phoneEdit, codeEdit);

		gainButton = (Button) contentView.findViewById(R.id.btn_validate_gain);
        validateButton = (Button) contentView.findViewById(R.id.btn_validate_vali);

		gainButton.setOnClickListener(this);
        validateButton.setOnClickListener(this);

        // A locked number is filled in and made read-only. phoneNumber is set up front so a later
        // success can report it even if no code is sent from this dialog.
        if (phoneLocked) {
            phoneEdit.setText(presetPhone != null ? presetPhone : "");

            hintView.setVisibility(View.GONE);
            phoneEdit.setEnabled(false);

            phoneNumber = presetPhone != null ? presetPhone : "";
            codeEdit.requestFocus();
        } else {
            phoneEdit.setText("");

            hintView.setVisibility(View.VISIBLE);
            phoneEdit.requestFocus();
        }
	}

    public void setListener(DialogResultListener listener) {
		this.listener = listener;
	}

    @Override
    public void cancel() {
        super.cancel();

        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) is set, the base onBackPressed does not call cancel, so
        // onCancelled is reported only here.
        if (listener != null) {
            listener.onCancelled();
        }

        super.onBackPressed();
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_validate_gain:
            // This local shadows the field, so the field changes only when sending the code
            // succeeds.
            String phoneNumber = phoneEdit.getText().toString();

            // The literal text "null", in any case, is rejected like an empty field.
            if (phoneNumber == null || "".equals(phoneNumber) || "null".equalsIgnoreCase(phoneNumber)) {
                ToastUtils.show(getContext(), R.string.gift_phone_validate_gain_hint);
            } else if (!Pattern.compile("^(1)\\d{10}$").matcher(phoneNumber).matches()) {
                ToastUtils.show(getContext(), R.string.phone_number_validate);
            } else {
                progressTip.show();

                SaltRequest phoneValidateRequest = SaltRequest
                        .newInstance(getContext(), giftId, phoneNumber);
                phoneValidateRequest.execute(new PhoneCodeSendCallback(this, phoneNumber));
            }
			break;
        case R.id.btn_validate_vali:
			// The validate button's listener is removed to block repeat taps. ValidateResetAction
			// restores it when the input is rejected or the request fails.
			v.setOnClickListener(null);

            ResetCallback resetAction = new ValidateResetAction(this, v);

			String code = codeEdit.getText().toString();
			
			if (code == null || "".equals(code) || "null".equalsIgnoreCase(code)) {
				ToastUtils.show(getContext(), R.string.gift_phone_validate_vali_hint);
				resetAction.onReset();
			} else {
				// If a request is already in flight, this tap sends nothing.
				if (!sendingCode) {
					sendingCode = true;

					// Only giftId and the entered code are sent; the two remaining arguments are
					// null.
					GiftReceiveRequest pvRequest = GiftReceiveRequest
							.newInstance(getContext(),
									String.valueOf(giftId),
									code,
									null,
									null);
					pvRequest.execute(new PhoneValidateCallback(this, resetAction));
				}
			}
			break;
		}
	}
}
