/*
 * One-button alert that shows itself on construction and sets its title and message from the
 * inflated layout. setYesClickListener needs the button assigned in onContentCreated.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;

public final class MessageDialog extends AbsDialog {
	private String title;
	private String content;
	private Button yesButton;
	/**
	 * Set only to false in the constructor and never changed, so back presses are always ignored.
	 */
	private boolean backPressEnabled;

	public MessageDialog(Context context, String title, String content) {
		super(context);
		this.title = title;
		this.content = content;
		this.backPressEnabled = false;
		show();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_alert, null);
	}

	public final void setYesClickListener(View.OnClickListener listener) {
		yesButton.setOnClickListener(listener);
	}

	@Override
	protected final void onContentCreated(View content) {
		super.onContentCreated(content);
		((TextView) content.findViewById(R.id.title_dialog)).setText(title);
		((TextView) content.findViewById(R.id.content_dialog)).setText(this.content);
		yesButton = (Button) content.findViewById(R.id.btn_yes);
	}

    @Override
    public final void onBackPressed()
    {
        if(backPressEnabled)
            super.onBackPressed();
    }
}
