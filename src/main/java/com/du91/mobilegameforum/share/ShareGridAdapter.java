/*
 * Pages a flat list of share targets into groups of six for a grid. Each adapter position is one
 * group layout whose six slot views show items position*6 through position*6+5. setShareData
 * stores the title, URL and type, reloads the available targets through ShareUtils and notifies
 * observers. Those values stay on the adapter, so each slot's click listener reads them when
 * tapped. getView reuses the six-slot holder kept in the view tag and rebinds each slot's icon,
 * label and listener.
 */
package com.du91.mobilegameforum.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareGridAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setShareData loads the targets.
	 */
	private List<ShareItem> items = new ArrayList<ShareItem>();
	private PackageManager packageManager;

	/**
	 * Read by ShareItemClickListener at click time, so a later setShareData changes what already
	 * bound slots share.
	 */
	String shareTitle;
	String shareUrl;
	int shareType;

	/**
	 * 各个分享项目的点击监听
	 */
	View.OnClickListener itemClickListener;

	public ShareGridAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.packageManager = context.getPackageManager();
		this.itemClickListener = listener;
	}

	/**
	 * Fills one slot with the item's icon and label, and attaches a fresh listener that shares
	 * this item using the adapter's current data.
	 */
	private void bindItem(View v, ShareItem item) {
		ImageView icon = (ImageView) v.findViewById(R.id.popup_icon);
		icon.setImageResource(item.iconRes);
		TextView title = (TextView) v.findViewById(R.id.popup_title);
		title.setText(item.title);
		v.setOnClickListener(new ShareItemClickListener(this, context, item));
	}

	/**
	 * 设置分享数据
	 */
	public void setShareData(String shareTitle, String shareUrl, int type) {
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.shareType = type;
		this.items = ShareUtils.getShareItems(context);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds up to whole pages of six: 8 items give 8/6 = 1 plus 1 for the remainder of 2, so
		// 2 pages; 0 items give 0.
		return items.size() / 6 + (items.size() % 6 > 0 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_share_group_layout, null);
			holder = new ShareItemHolder(this);
			holder.item1 = convertView.findViewById(R.id.popup_item_1);
			holder.item2 = convertView.findViewById(R.id.popup_item_2);
			holder.item3 = convertView.findViewById(R.id.popup_item_3);
			holder.item4 = convertView.findViewById(R.id.popup_item_4);
			holder.item5 = convertView.findViewById(R.id.popup_item_5);
			holder.item6 = convertView.findViewById(R.id.popup_item_6);
			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder) convertView.getTag();
			// Recycled rows drop their old listeners first; only slots bound below get new ones,
			// so hidden slots stay unclickable.
			holder.item1.setOnClickListener(null);
			holder.item2.setOnClickListener(null);
			holder.item3.setOnClickListener(null);
			holder.item4.setOnClickListener(null);
			holder.item5.setOnClickListener(null);
			holder.item6.setOnClickListener(null);
		}

		int count = items.size();
		// First flat index on this page; for example, position 1 starts at item 6.
		int position2 = position * 6;
		for (int i = 0; i < 6; i++) {
			int expectedPosition = position2 + i;
			if (expectedPosition < count) {
				switch (i % 6) {
				case 0:
					holder.item1.setVisibility(View.VISIBLE);
					ShareItem item1 = items.get(expectedPosition);
					bindItem(holder.item1, item1);
					break;
				case 1:
					holder.item2.setVisibility(View.VISIBLE);
					ShareItem item2 = items.get(expectedPosition);
					bindItem(holder.item2, item2);
					break;
				case 2:
					holder.item3.setVisibility(View.VISIBLE);
					ShareItem item3 = items.get(expectedPosition);
					bindItem(holder.item3, item3);
					break;
				case 3:
					holder.item4.setVisibility(View.VISIBLE);
					ShareItem item4 = items.get(expectedPosition);
					bindItem(holder.item4, item4);
					break;
				case 4:
					holder.item5.setVisibility(View.VISIBLE);
					ShareItem item5 = items.get(expectedPosition);
					bindItem(holder.item5, item5);
					break;
				case 5:
					holder.item6.setVisibility(View.VISIBLE);
					ShareItem item6 = items.get(expectedPosition);
					bindItem(holder.item6, item6);
					break;
				}
			} else {
				// 隐藏剩余的空位
				switch (i % 6) {
				// Cases fall through on purpose: the first missing index hides its own slot and
				// every later one, then returns. With 8 items on page 1, i = 2 hides slots 3 to 6.
				case 0:
					holder.item1.setVisibility(View.INVISIBLE);
				case 1:
					holder.item2.setVisibility(View.INVISIBLE);
				case 2:
					holder.item3.setVisibility(View.INVISIBLE);
				case 3:
					holder.item4.setVisibility(View.INVISIBLE);
				case 4:
					holder.item5.setVisibility(View.INVISIBLE);
				case 5:
					holder.item6.setVisibility(View.INVISIBLE);
					return convertView;
				}
			}
		}
		return convertView;
	}

}
