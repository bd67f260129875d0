/*
 * Ties a TaskReceiver to a listener; unregister removes the receiver, clears every reference, and
 * does nothing when none is set.
 */
package com.du91.mobilegameforum;

import android.content.Context;

public class TaskMonitor {

	TaskActionListener observer;
	
	private Context context;
	private TaskReceiver receiver;
	public TaskMonitor(Context context) {
		this.context = context;
	}

	public final void unregister() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			observer = null;
			receiver = null;
			context = null;
		}
	}
}
