/*
 * Dialog styled like a toast that dismisses itself 2000 ms after each show, or sooner on an
 * outside touch.
 */
package com.du91.mobilegameforum.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.du91.mobilegameforum.R;

public class ToastStyleDialog extends Dialog {
	private int durationMs = 2000;
	private Handler handler;
	private Runnable dismissTask;
	
	public ToastStyleDialog(Context context) {
		super(context, R.style.toast_style_dialog);

		dismissTask = new ToastDismissTask(this);
		handler = new Handler();

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		super.show();
		// Removing the pending task first means a repeated show restarts the 2000 ms timer.
		handler.removeCallbacks(dismissTask);
		handler.postDelayed(dismissTask, durationMs);
	}
}
