/*
 * Bottom sharing popup: the constructor inflates the layout and binds a ShareGridAdapter to a
 * ViewFlow, show() hands the adapter the content and then displays the window, and the cancel
 * control closes it.
 */
package com.du91.mobilegameforum.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.du91.mobilegameforum.R;

/**
 * Popup at the bottom of the screen listing the share targets, six to a page; a tap shares and
 * closes it.
 */
public final class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private final ShareGridAdapter adapter;

	public SharePopupWindow(Context context) {
		// The final true makes the window focusable, so the back key can close it.
		super(LayoutInflater.from(context).inflate(R.layout.popup_share_layout, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		adapter = new ShareGridAdapter(context, this);
		ViewFlow flow = (ViewFlow) getContentView().findViewById(R.id.share_flow);
		flow.setAdapter(adapter);
		getContentView().findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	public void show(View anchor, String title, String url, int type) {
		// The data is set before showing, so the grid holds the current title, url and type.
		adapter.setShareData(title, url, type);
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
