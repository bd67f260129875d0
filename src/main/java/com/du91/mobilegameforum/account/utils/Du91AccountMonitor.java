/*
 * Receives the app's account broadcasts and forwards them to the registered AccountListener
 * objects. The receiver is registered with the context when the first listener is added.
 * unregister drops every listener and unregisters the receiver. Broadcast code 1 maps to onLogout,
 * 2 to onLogin and 3 to onTokenChanged.
 */
package com.du91.mobilegameforum.account.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.du91.mobilegameforum.account.entity.AccountToken;

import java.util.ArrayList;
import java.util.List;

public class Du91AccountMonitor extends BroadcastReceiver {
	
	private List<AccountListener> listeners = null;
	private Context context;
	
	public Du91AccountMonitor(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing unless register has run since the last unregister, so repeated calls have no
	 * effect.
	 */
	public final void unregister() {
		if (listeners != null) {
			listeners.clear();
			listeners = null;
			context.unregisterReceiver(this);
		}
	}
	
	public final void register(AccountListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<AccountListener>(1);
			IntentFilter filter = new IntentFilter("com.du91.mobilegameforum.intent.account");
			// From Android 13 a receiver can take an export flag, and RECEIVER_NOT_EXPORTED limits
			// delivery to this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(this, filter);
			}
		}
		
		listeners.add(listener);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.du91.mobilegameforum.intent.account".equals(intent.getAction())) {
			return;
		}
		
		// Any code other than 1, 2 or 3, including a missing code (read as -1), is ignored.
		if(listeners != null && listeners.size() > 0){
			int code = intent.getIntExtra("code", -1);
			if(code == 1){
				for(int i = 0; i < listeners.size(); i++){
					listeners.get(i).onLogout();
				}
			} else if(code == 2){
	        	AccountToken token = intent.getParcelableExtra("extra_account");
	        	for(int i = 0; i < listeners.size(); i++){
	        		listeners.get(i).onLogin();
				}
	        } else if(code == 3){
	        	AccountToken token = intent.getParcelableExtra("extra_account");
	        	for(int i = 0; i < listeners.size(); i++){
	        		listeners.get(i).onTokenChanged();
				}
	        }
		}
	}
	
}
