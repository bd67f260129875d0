/*
 * Callback run after a gift info submission succeeds and its dialog has closed.
 */
package com.du91.mobilegameforum.view.dialog;

public interface SubmitSuccessListener {

	public abstract void onSubmitSuccess();
	
}
