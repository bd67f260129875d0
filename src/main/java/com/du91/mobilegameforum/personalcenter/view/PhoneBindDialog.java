/*
 * Binds a phone number in two steps. The gain button checks the number locally, shows progressTip
 * and sends a code request whose BindResultCallback starts CountdownTask. The validate button
 * checks the typed code and the number again, then passes only the code to the
 * PhoneSubmitListener. countdown, handler, countdownTask, phoneEdit, codeEdit, gainButton and
 * progressTip are package-private because those two helpers read and change them directly.
 */
package com.du91.mobilegameforum.personalcenter.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.request.BindPhoneRequest;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneBindDialog extends AbsDialog {
    private Button validateButton;
    private PhoneSubmitListener listener;
    private String initialPhone;
    /** 倒计时 */
    int countdown = 0;
    /**
     * A no-argument Handler is tied to the looper of the thread that builds the dialog, so
     * countdown ticks run there.
     */
    Handler handler = new Handler();
    ProgressTip progressTip;
    private TextView bindingTipView;

    /**
     * Kept as one instance, so removeCallbacks in BindResultCallback can cancel a tick queued
     * earlier.
     */
    Runnable countdownTask = new CountdownTask(this);
    EditText phoneEdit;

    EditText codeEdit;

    Button gainButton;

    public PhoneBindDialog(Context context) {
        super(context);

        progressTip = new ProgressTip(context);
    }

    public final void setListener(PhoneSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * validateButton is assigned only in onContentCreated, so calling this before the content
     * exists throws a NullPointerException.
     */
    public final void setValidateEnabled(boolean enabled) {
        validateButton.setEnabled(enabled);
    }

    /**
     * Accepts exactly 11 digits that start with 1. A 1 followed by ten digits passes; ten digits,
     * twelve digits or a leading 2 fail.
     */
    private static boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void cancel() {
        super.cancel();

        if (listener != null) {
            PhoneSubmitListener current = listener;
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_phone_validate, null);
    }

    @Override
    protected final void onContentCreated(View content) {
        super.onContentCreated(content);
        // Taps outside the dialog do not close it during either step.
        this.setCanceledOnTouchOutside(false);
        TextView title = (TextView) content.findViewById(R.id.title_dialog);
        title.setText(context.getText(R.string.gift_dialog_phone_validate_title));
        bindingTipView = (TextView) content.findViewById(R.id.txt_validate_phone_binging);
        this.phoneEdit = (EditText) content.findViewById(R.id.edit_validate_gain);
        bindingTipView.setText(R.string.user_info_bind_phone_hint);
        this.codeEdit = (EditText) content.findViewById(R.id.edit_validate_vali);
        InputHelper.setup(getContext(), phoneEdit, codeEdit);

        if (initialPhone != null && !"".equals(initialPhone)) {
            codeEdit.requestFocus();
        }

        gainButton = (Button) content.findViewById(R.id.btn_validate_gain);
        this.validateButton = (Button) content.findViewById(R.id.btn_validate_vali);
        // The two ids given here are the ones onClick switches on.
        setClickListeners(content, R.id.btn_validate_gain, R.id.btn_validate_vali);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.btn_validate_gain:
            String phone1 = this.phoneEdit.getText().toString();

            // Empty text and the word null in any case, such as NULL, both show the prompt instead
            // of sending a request.
            if (phone1 == null || TextUtils.isEmpty(phone1) || "null".equalsIgnoreCase(phone1)) {
                ToastUtils.show(getContext(), R.string.gift_phone_validate_gain_hint);
                return;
            }

            // 客户端验证手机号
            if (!isValidPhone(phone1)) {
                ToastUtils.show(getContext(), R.string.phone_number_validate);
                return;
            }

            // progressTip stays up until BindResultCallback dismisses it when the reply arrives.
            progressTip.show();
            // An empty type asks only for a code to be sent; the reply starts the countdown.
            BindPhoneRequest.create(getContext(), phone1, "",
                    "http://api.forum.example/sy/user/send_phone_bind_code").execute(
                    new BindResultCallback(this));
            break;
        case R.id.btn_validate_vali:
            String validateCode = this.codeEdit.getText().toString();

            if (validateCode == null || TextUtils.isEmpty(validateCode)
                    || "null".equalsIgnoreCase(validateCode)) {
                ToastUtils.show(getContext(), R.string.gift_phone_validate_vali_hint);
                return;
            }

            // The field is editable again once the countdown ends, so the number's format is
            // checked again here; the number itself is not passed on.
            String phone2 = this.phoneEdit.getText().toString();

            if (phone2 == null || TextUtils.isEmpty(phone2) || "null".equalsIgnoreCase(phone2)) {
                ToastUtils.show(getContext(), R.string.gift_phone_validate_gain_hint);
                return;
            }

            // 客户端验证手机号
            if (!isValidPhone(phone2)) {
                ToastUtils.show(getContext(), R.string.phone_number_validate);
                return;
            }

            // Without a listener, this tap does nothing further and the dialog stays open.
            if (listener != null) {
                listener.onPhoneSubmitted(validateCode);
            }
            break;
        default:
            break;
        }
    }
}
