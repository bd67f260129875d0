/*
 * Shows the gift cards of one gift type in a drag-to-refresh list and lets the user narrow it
 * through a popup opened from the title. onPreInit reads the type and title from the intent,
 * initView builds the list adapter with that type along with the popup, and onClick turns popup
 * choices into adapter filters. A GiftOrderStatusReceiver registered in onCreate and removed in
 * onDestroy calls setOrderRead and updateOrderCount. Those methods patch matching cards already in
 * the adapter instead of reloading the list, and broadcastOrderStatus sends the first of these
 * broadcasts.
 */
package com.du91.mobilegameforum.gift;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.gift.adapter.GiftListAdapter;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/** 礼包列列表 */
public class GiftListActivity extends AbsTitleActivity {
	private static final String KEY_GIFT_TYPE = "";
	static final String ACTION_GIFT_ORDER_STATUS = "com.du91.giftlist.giftorderstatus";
	static final String ACTION_GIFT_ORDER_NUMBER = "com.du91.giftlist.giftordernumber";
	static final String KEY_ORDER_ID = "";

	private ViewGroup listContainer;
	private DragListviewController listHelper;
	private GiftListAdapter adapter;

	/**
	 * Entries of the filter popup; the one for the active filter is hidden, so the popup only
	 * offers a change.
	 */
	private View allView, drawView, orderView, taohaoView;
	private PopupWindow popupWindow;

	private int giftType;
	/**
	 * filter is null when all cards are shown, otherwise the value last handed to the adapter.
	 */
	private String title, filter;
	private GiftOrderStatusReceiver statusReceiver;

	public static void start(Context context, int giftType, String title) {
		ActivityLauncher.launch(context, GiftListActivity.class, new BasicNameValuePair(KEY_GIFT_TYPE, String.valueOf(giftType)),
				new BasicNameValuePair("title", title));

	}

	public static void broadcastOrderStatus(Context context, long orderId) {
		Intent intent = new Intent();
		intent.setAction(ACTION_GIFT_ORDER_STATUS);
		intent.putExtra(KEY_ORDER_ID, orderId);
		context.sendBroadcast(intent);
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * State for no filter: the all entry is hidden and the three specific ones are shown.
	 */
	private void resetSubFunctions() {
		allView.setVisibility(View.GONE);
		drawView.setVisibility(View.VISIBLE);
		orderView.setVisibility(View.VISIBLE);
		taohaoView.setVisibility(View.VISIBLE);
	}

	public final void setOrderRead(long orderId) {
		// An order id of 0 is ignored, which is also what the receiver passes when the broadcast
		// carries no id.
		if (adapter == null || orderId == 0) {
			return;
		}
		// Scans the loaded cards for the first whose fid equals the order id, marks it drawn and
		// redraws; with no match nothing changes.
		for (int i = 0; i < adapter.getCount(); i++) {
			GiftCard item = (GiftCard) adapter.getItem(i);
			if (item.fid == orderId) {
				item.drawn = 1;
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	public final void updateOrderCount(long orderId, int send, int total) {
		if (adapter == null) {
			return;
		}
		// Unlike setOrderRead there is no guard for id 0; the first card whose fid matches gets
		// the new send and total counts.
		for (int i = 0; i < adapter.getCount(); i++) {
			GiftCard item = (GiftCard) adapter.getItem(i);
			if (item.fid == orderId) {
				item.send = send;
				item.total = total;
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	protected final void initView(View rootView) {
		enableTitleClick();
		listContainer = (ViewGroup) rootView.findViewById(R.id.listview_layout);
		listHelper = new DragListviewController(this);
		adapter = new GiftListAdapter(this, giftType, 0);
		adapter.setRequestManager(this);
		listHelper.setLoadAdapter(adapter);
		listHelper.attachAndRefresh(listContainer, true);
		listHelper.setEmptyText(R.string.gift_no_data);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.popup_gift_sub_function, null);
		allView = contentView.findViewById(R.id.gift_sub_all);
		allView.setOnClickListener(this);
		drawView = contentView.findViewById(R.id.gift_sub_draw);
		drawView.setOnClickListener(this);
		orderView = contentView.findViewById(R.id.gift_sub_order);
		orderView.setOnClickListener(this);
		taohaoView = contentView.findViewById(R.id.gift_sub_taohao);
		taohaoView.setOnClickListener(this);
		// 创建一个PopupWindow
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A PopupWindow needs a background drawable for outside touches to dismiss it, which
		// setOutsideTouchable relies on.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		resetSubFunctions();
	}

	@Override
	protected final void onPreInit() {
		super.onPreInit();
		Intent intent = getIntent();
		if (intent != null) {
			String type = intent.getStringExtra(KEY_GIFT_TYPE);
			try {
				// initView passes giftType to the adapter, so it is parsed here first; a missing
				// or non-numeric extra is logged and leaves the type 0.
				giftType = Integer.parseInt(type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			title = intent.getStringExtra("title");
		}
	}

	long lastClickTime;

	@Override
	protected final void onTitleClick(View fromView) {
		super.onTitleClick(fromView);
		if (popupWindow != null) {
			long time = System.currentTimeMillis();
			// 连续点击标题头，只显一次。
			if (time - lastClickTime > 200) {
				if (popupWindow != null) {
					popupWindow.showAsDropDown(titleLayout);
				}
			} else {
				dismissPopup();
			}
		}
	}

	@Override
	protected final String getTitleText() {
		return title;
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_gift_list_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.gift_sub_all:
				// Each entry refreshes the adapter only when it changes the filter; choosing the
				// current one just closes the popup. The three specific values "1", "0" and "2"
				// come from the draw, order and taohao entries.
				if (filter != null) {
					filter = null;
					adapter.setFilter(filter);
					adapter.refresh();
					resetSubFunctions();
				}
				dismissPopup();
				break;
			case R.id.gift_sub_draw:
				if (!"1".equals(filter)) {
					filter = "1";
					adapter.setFilter(filter);
					adapter.refresh();
					allView.setVisibility(View.VISIBLE);
					drawView.setVisibility(View.GONE);
					orderView.setVisibility(View.VISIBLE);
					taohaoView.setVisibility(View.VISIBLE);
				}
				dismissPopup();
				break;
			case R.id.gift_sub_order:
				if (!"0".equals(filter)) {
					filter = "0";
					adapter.setFilter(filter);
					adapter.refresh();
					allView.setVisibility(View.VISIBLE);
					drawView.setVisibility(View.VISIBLE);
					orderView.setVisibility(View.GONE);
					taohaoView.setVisibility(View.VISIBLE);
				}
				dismissPopup();
				break;
			case R.id.gift_sub_taohao:
				if (!"2".equals(filter)) {
					filter = "2";
					adapter.setFilter(filter);
					adapter.refresh();
					allView.setVisibility(View.VISIBLE);
					drawView.setVisibility(View.VISIBLE);
					orderView.setVisibility(View.VISIBLE);
					taohaoView.setVisibility(View.GONE);
				}
				dismissPopup();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusReceiver = new GiftOrderStatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_GIFT_ORDER_STATUS);
		intentFilter.addAction(ACTION_GIFT_ORDER_NUMBER);
		registerReceiver(statusReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver holds this activity, so it is unregistered here to stop broadcasts reaching
		// a destroyed screen.
		unregisterReceiver(statusReceiver);
	}
}
