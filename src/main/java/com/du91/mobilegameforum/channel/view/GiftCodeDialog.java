/*
 * Dialog that shows a gift code and its description and lets the user copy the code or close the
 * dialog. The constructor stores the strings, and onContentCreated puts each non-empty one into
 * its text view. onClick handles the close and copy buttons.
 */
package com.du91.mobilegameforum.channel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;

public final class GiftCodeDialog extends AbsDialog {

    private String title = null;
    private String info;
    private String code;

    private TextView titleText;
    private TextView infoText;
    private TextView codeText;

    public GiftCodeDialog(Context context, String info, String code) {
        super(context);
        this.info = info;
        this.code = code;
        // Unlike FillInfoDialog, this dialog closes when the user touches outside it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_hd_gift_layout, null);
    }

    @Override
    protected void onContentCreated(View contentView) {
        titleText = contentView.findViewById(R.id.tv_title);
        infoText = contentView.findViewById(R.id.tv_info);
        codeText = contentView.findViewById(R.id.tv_code);
        // A null or empty string leaves the text that the layout itself provides in that view.
        if(!StringUtils.isEmptyOrNull(info)){
            infoText.setText(info);
        }
        if (!StringUtils.isEmptyOrNull(title)) {
            titleText.setText(title);
        }

        if(!StringUtils.isEmptyOrNull(code)){
            codeText.setText(code);
        }
        
        // Only these two ids are passed, matching the two cases handled in onClick.
        setClickListeners(contentView, R.id.btn_close, R.id.btn_copy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_copy:
                // Copies whatever codeText currently displays rather than the code field, so the
                // layout's own text is used when code was empty.
                final String textToCopy = codeText.getText().toString();
                // An empty label produces the failure toast and leaves the clipboard untouched.
                if ("".equals(textToCopy)) {
                    ToastUtils.show(getContext(), R.string.gift_copy_fail);
                } else {
                    ClipboardHelper.copy(getContext(), textToCopy);
                    ToastUtils.show(getContext(), R.string.gift_copy_success);
                }
                break;
            default:
                break;
        }
    }
}
