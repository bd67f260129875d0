/*
 * Prompt dialog with a title, a message, an optional scrollable details block and yes/no buttons
 * whose text and listeners the caller sets. The constructor stores the strings and then calls
 * show(). The button setters use yesButton and noButton, which onContentCreated assigns, so call
 * them only after construction.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.lib.util.StringUtils;

/**
 * 带有选项按钮的提示Dialog
 */
public final class NormalUpdateDialog extends AbsDialog {
	/** 标题提示文字 */
	private String titleText;
	private String contentText;
	private String infoText;

	/** 是按钮、否按钮 */
	private Button yesButton;
	private Button noButton;

	/**
	 * 构造Dialog
	 * 
	 * @param context
	 *            Context
	 */
	public NormalUpdateDialog(Context context, String title, String content, String infor) {
		super(context);

		this.titleText = title;
		this.contentText = content;
		this.infoText = infor;
		show();
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_normalupdate, null);
	}

	/**
	 * 设置确定按钮的监听器
	 * 
	 * @param listener
	 *            确定按钮的监听器
	 */
	public void setYesListener(View.OnClickListener listener) {
		// The yes button has no listener until this is called, and this class adds no dismiss to
		// it.
		yesButton.setOnClickListener(listener);
	}

	@Override
	protected void onContentCreated(View contentView) {
		super.onContentCreated(contentView);

		TextView titleView = (TextView) contentView.findViewById(R.id.title_dialog);
		titleView.setText(titleText);
		TextView contentView2 = (TextView) contentView.findViewById(R.id.content_dialog);
		contentView2.setText(contentText);
		ScrollView infoScrollView = (ScrollView) contentView.findViewById(R.id.sv_info);
		// The details scroll view is shown only when infoText is non-empty per
		// StringUtils.isEmpty. Otherwise it is set to GONE, so it takes no space in the layout.
		if (!StringUtils.isEmpty(infoText)) {
			infoScrollView.setVisibility(View.VISIBLE);
			TextView infoView = (TextView) contentView.findViewById(R.id.info_dialog);
			infoView.setText(infoText);
		} else {
			infoScrollView.setVisibility(View.GONE);
		}

		yesButton = (Button) contentView.findViewById(R.id.btn_yes);
		noButton = (Button) contentView.findViewById(R.id.btn_no);
	}

	/**
	 * 设定“是”按钮上要显示的文字
	 * 
	 * @param text
	 *            “是”按钮的文字
	 */
	public void setYesText(String text) {
		yesButton.setText(text);
	}

	/**
	 * 设置取消按钮的监听器
	 * 
	 * @param listener
	 *            取消按钮的监听器
	 */
	public void setNoListener(View.OnClickListener listener) {
		// Replaces any earlier listener on the no button; this class adds no behaviour of its own
		// to it.
		noButton.setOnClickListener(listener);
	}

	/**
	 * 设定“否”按钮上要显示的文字
	 * 
	 * @param text
	 *            “否”按钮的文字
	 */
	public void setNoText(String text) {
		noButton.setText(text);
	}
}
