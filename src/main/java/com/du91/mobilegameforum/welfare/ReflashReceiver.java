/*
 * Redraws WelfareTaskFragment's list when either of the two task-list broadcasts that the fragment
 * registers for and sends arrives.
 */
package com.du91.mobilegameforum.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReflashReceiver extends BroadcastReceiver {
	final WelfareTaskFragment fragment;

	ReflashReceiver(WelfareTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both actions lead to the same adapter redraw. Nothing is fetched, so only changes
		// already made to the shown items, such as a new task status, become visible.
		if ("com.du91.mobilegameforum.task.list.reflash.action".equals(action)) {
			fragment.taskAdapter.notifyDataSetChanged();
		} else if ("com.du91.mobilegameforum.task.list.reflash.list"
				.equals(action)) {
			fragment.taskAdapter.notifyDataSetChanged();
		}
	}
}
