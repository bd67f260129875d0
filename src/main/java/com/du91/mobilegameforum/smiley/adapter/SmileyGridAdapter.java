/*
 * Supplies one page of smiley cells to a GridView: each position maps to a SmileyItem in the list
 * given at construction, and getView inflates a cell layout only when no recycled view is offered,
 * caching its ImageView in a SmileyViewHolder kept as the view's tag. Each cell is drawn as the
 * delete entry, a blank padding entry or a real smiley, chosen from the item's fields.
 */
package com.du91.mobilegameforum.smiley.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.smiley.model.SmileyItem;

import java.util.List;

/**
 * 表情Adapter
 */
public final class SmileyGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SmileyItem> items;
	private int count = 0;

	public SmileyGridAdapter(Context context, List<SmileyItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		// The count is taken once, so later changes to the list are not reflected by getCount,
		// although getItem still reads the list directly.
		this.count = items.size();
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SmileyItem item = items.get(position);
		SmileyViewHolder holder;
		if (convertView == null) {
			holder = new SmileyViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_smiley_item_layout,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_iv_smiley);
			convertView.setTag(holder);
		} else {
			holder = (SmileyViewHolder) convertView.getTag();
		}
		// The delete entry is recognised by its drawable id alone and has no code, so this test
		// must come before the empty-code test or the delete cell would be blanked.
		if (item.resId == R.drawable.selector_del_smiley_icon) {
			convertView.setBackgroundDrawable(null);
			holder.imageView.setImageResource(item.resId);
		} else if (TextUtils.isEmpty(item.code)) {
			// Padding items have no code and a zero resId, so the cell is cleared, which also
			// removes any image left over from a recycled view.
			convertView.setBackgroundDrawable(null);
			holder.imageView.setImageDrawable(null);
		} else {
			// Only real smileys carry their item as the ImageView tag.
			holder.imageView.setTag(item);
			holder.imageView.setImageResource(item.resId);
		}
		return convertView;
	}
}
