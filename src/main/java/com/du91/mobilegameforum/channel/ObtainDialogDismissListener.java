/*
 * Yes-button handler for the obtained-prize message dialog created for reward types other than 3
 * and 4; clicking only dismisses that dialog.
 */
package com.du91.mobilegameforum.channel;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.MessageDialog;

final class ObtainDialogDismissListener implements View.OnClickListener {

	final ChannelSpinTask task;
	final MessageDialog dialog;

	ObtainDialogDismissListener(ChannelSpinTask task,
			MessageDialog messageDialog) {
		this.task = task;
		this.dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
