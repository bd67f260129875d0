/*
 * Input dialog with a title, a hint and a numeric entry field, whose yes and no buttons get their
 * listeners from the caller. The constructor calls show() and then posts ShowKeyboardRunnable 100
 * ms later to open the soft keyboard. The button setters use yesButton and noButton, which
 * onContentCreated assigns, so call them only after construction.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.InputHelper;

/**
 * 输入Dialog
 */
public final class InputDialog extends AbsDialog {

	private CharSequence titleText;
	private CharSequence hintText;
	
	/** 输入框 */
	private EditText inputEdit;
	
	/**
	 * Package-visible so ShowKeyboardRunnable can toggle the keyboard.
	 */
	InputMethodManager inputMethodManager;
	
	private boolean digitsOnly;
	/**
	 * InputLengthWatcher also reads this to decide when to show its toast. With 0 or
	 * Integer.MAX_VALUE, no custom length filter or watcher is installed.
	 */
	int maxLength;

	/** 确定、取消按钮 */
	private Button yesButton;
	private Button noButton;
	
	public InputDialog(Context context, CharSequence title, CharSequence hint) {
		super(context);
		
		this.titleText = title;
		this.hintText = hint;
		// These defaults make onContentCreated skip the custom length limit and apply the
		// 7-character digit filter.
		digitsOnly = true;
		maxLength = 0;
		inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		show();
		
		Handler handler = new Handler();
		handler.postDelayed(new ShowKeyboardRunnable(this), 100);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_input, null);
	}

	public void setYesAction(View.OnClickListener yesAction) {
		yesButton.setText(R.string.ok);
		yesButton.setOnClickListener(yesAction);
	}

	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		
		TextView titleView = (TextView) contentView.findViewById(R.id.title_dialog);
		titleView.setText(titleText);
		
		inputEdit = (EditText) contentView.findViewById(R.id.input_edit);
		InputHelper.setup(getContext(), inputEdit);
		
		// setFilters replaces any earlier filter array, so when digitsOnly holds, the 7-character
		// filter below supersedes this one.
		if (maxLength != Integer.MAX_VALUE && maxLength != 0) {
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			inputEdit.addTextChangedListener(new InputLengthWatcher(this));
		}
		
		inputEdit.setHint(hintText);
		
		if (digitsOnly) {
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			// DigitsKeyListener(false, false) accepts unsigned whole numbers only, with no sign
			// and no decimal point.
			inputEdit.setKeyListener(new DigitsKeyListener(false, false));	
		}
		
		yesButton = (Button) contentView.findViewById(R.id.btn_yes);
		noButton = (Button) contentView.findViewById(R.id.btn_no);	
	}

	public void toggleKeyboard() {
		if (inputMethodManager.isActive()) {
			// This toggles rather than forces the keyboard, and only when the input method manager
			// reports itself active.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);	
		}
	}

	public void setNoAction(View.OnClickListener noAction) {
		noButton.setText(R.string.cancel);
		noButton.setOnClickListener(noAction);
	}

	public final Editable getInputText() {
		return inputEdit.getText();
	}
}
