/*
 * Feeds a list widget from the reason strings in the accuse fragment's reasonItems array. The
 * array is read on every call and not copied, so the count, the items and the rows always follow
 * whatever the fragment holds at that moment.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

public final class AccuseReasonAdapter extends BaseAdapter {

	final ForumAccuseFragment fragment;
	
	private Context context;
	
	public AccuseReasonAdapter(ForumAccuseFragment params, Context context) {
		super();
		this.fragment = params;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return fragment.reasonItems.length;
	}

	@Override
	public final Object getItem(int position) {
		return fragment.reasonItems[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and the recycled convertView is replaced, so no row
		// state carries over from one position to another.
		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_accuse_item_layout, null);
		if (convertView != null) {
			((TextView) convertView.findViewById(R.id.tv_accuse_reason)).setText(fragment.reasonItems[position]);
		}
		return convertView;
	}
}
