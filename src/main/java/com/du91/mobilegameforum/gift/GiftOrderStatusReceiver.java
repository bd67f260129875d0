/*
 * Forwards two gift broadcasts to the GiftListActivity it was built with: the status action marks
 * an order read, and the number action updates its send and total counts.
 */
package com.du91.mobilegameforum.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GiftOrderStatusReceiver extends BroadcastReceiver {
	final GiftListActivity activity;

	public GiftOrderStatusReceiver(GiftListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (GiftListActivity.ACTION_GIFT_ORDER_STATUS.equals(action)) {
			// Absent extras default to 0, and setOrderRead skips id 0.
			long orderId = intent.getLongExtra(GiftListActivity.KEY_ORDER_ID, 0);
			activity.setOrderRead(orderId);
		}
		if (GiftListActivity.ACTION_GIFT_ORDER_NUMBER.equals(action)) {
			long orderId = intent.getLongExtra(GiftListActivity.KEY_ORDER_ID, 0);
			int send = intent.getIntExtra("send", 0);
			int total = intent.getIntExtra("total", 0);
			activity.updateOrderCount(orderId, send, total);
		}
	}
}
