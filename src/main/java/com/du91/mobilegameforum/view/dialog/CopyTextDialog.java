/*
 * Small transparent popup with one copy button. The button puts the anchor view's text on the
 * clipboard and closes the popup; a touch outside also closes it.
 */
package com.du91.mobilegameforum.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

public final class CopyTextDialog extends Dialog implements View.OnClickListener {

	private Context		context;
	private View copyButton;
	private View anchorView;
	
	public CopyTextDialog(Context context, View anchorView) {
		super(context, R.style.transparent_dialog_style);
		this.setContentView(R.layout.dialog_copy);
		this.setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The width is three fifths of the screen, multiplied before dividing: a 1080 px screen
        // gives 1080 * 3 / 5 = 648.
        p.width = ScreenUtils.getScreenWidth(context) * 3 / 5;
        this.getWindow().setAttributes(p);
        this.anchorView = anchorView;
        this.context = context;
        copyButton = findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_copy : {
				// Only a TextView anchor supplies text; any other anchor copies nothing, but the
				// dialog still dismisses.
				if (anchorView instanceof TextView) {
					ClipboardHelper.copy(context, ((TextView)anchorView).getText().toString());
				}
				dismiss();
				break;
			}
		}
	}

}
