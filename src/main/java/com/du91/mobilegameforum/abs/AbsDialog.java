/*
 * Base dialog with a transparent style. In onCreate it builds content through createContentView,
 * passes that view to onContentCreated and then sets it as the content view. Each show widens the
 * window to the screen width minus a dimension resource, and the height wraps the content. Views
 * passed to setClickListeners report clicks to onClick, which is empty by default for subclasses
 * to override.
 */
package com.du91.mobilegameforum.abs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

public abstract class AbsDialog extends Dialog implements View.OnClickListener {

	public Context context;

	public AbsDialog(Context context) {
        super(context, R.style.transparent_dialog_style);
		this.context = context;
	}

	public AbsDialog(Context context, byte theme) {
		super(context, R.style.transparent_dialog_style);
		this.context = context;
	}

	/**
	 * Ids with no matching view inside layoutView are skipped.
	 */
	protected final void setClickListeners(final View layoutView, final int... ids) {
		View view;
		for (int i = 0; i < ids.length; i++) {
			view = layoutView.findViewById(ids[i]);
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@Override
	public void onClick(final View v) {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hook runs before setContentView, so subclasses can look up and set up child views on
		// the returned view before it is attached.
		final View view = createContentView(LayoutInflater.from(context));
		onContentCreated(view);
		setContentView(view);
	}

	/**
	 * 子类重载以创建所需的dialog视图。
	 *
	 * @param inflater LayoutInflater，创建视图需要。
	 * @return 返回的视图可直接用setContentView()渲染。
	 */
	protected abstract View createContentView(final LayoutInflater inflater);

	/**
	 * 由基类回调的函数，用于完成ui视图创建需要执行的操作。 一般用于dialog的某些视图的初始化操作。
	 *
	 * @param view the content view created and returned in createContentView()
	 */
	protected void onContentCreated(final View view) {
	}

	/**
	 * Override this method to customize the dialog.
	 */
	@Override
	public void show() {
		super.show();
        //设置宽度
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Example: a 1080 px screen and a 60 px resource give a 1020 px wide window, and the float
		// result is truncated to int. The width is applied after super.show on every call.
		final float screenWidth = ScreenUtils.getScreenWidth(context);
		final float width = context.getResources().getDimension(R.dimen.dialog_frame_interval_width);
		lp.width = (int)(screenWidth - width);
        //设置高度根据内容自动调整
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}
}
