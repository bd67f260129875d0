/*
 * Dialog asking for a gift exchange code. Confirming with an empty field only shows a toast and
 * keeps the dialog open. Otherwise the code goes to the optional CodeEnteredListener and the
 * dialog closes. The constructor does not show it.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;

public class GiftExchangeDialog extends AbsDialog {
    private EditText codeInput;
    private CodeEnteredListener codeListener;
    
    public GiftExchangeDialog(Context context) {  
        super(context);  
    }  
    
    @Override
    protected final View createContentView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.dialog_gift_exchange, null);
    }
    
    @Override
	protected final void onContentCreated(View content) {
		super.onContentCreated(content);
		
		TextView titleTextView = ((TextView)content.findViewById(R.id.title_dialog));
		titleTextView.setText(R.string.gift_dialog_exchange);
		codeInput = (EditText)content.findViewById(R.id.edit_gift_exchange_code);
		InputHelper.setup(getContext(), codeInput);
		this.setCanceledOnTouchOutside(true);
		setClickListeners(content,
				R.id.btn_gift_exchange);
	}

	public final void setCodeListener(CodeEnteredListener listener) {
		this.codeListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_gift_exchange: {
				// TextUtils.isEmpty treats only null or zero length as empty, so a code of spaces
				// passes.
				if (TextUtils.isEmpty(codeInput.getText())) {
					ToastUtils.show(context, R.string.gift_exchange_code_empty);
				} else {
					// With no listener set, the code is dropped and the dialog still closes.
					if (codeListener != null) {
						codeListener.onCodeEntered(codeInput.getText().toString());
					}
					dismiss();
				}
				break;
			}
		}
	}
	
}
