/*
 * Callback that receives the code typed into GiftExchangeDialog.
 */
package com.du91.mobilegameforum.view.dialog;

public interface CodeEnteredListener {

	public abstract void onCodeEntered(String code);
	
}
