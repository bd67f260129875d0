/*
 * Caches the cell ImageView for a recycled grid view, together with its adapter.
 */
package com.du91.mobilegameforum.smiley.adapter;

import android.widget.ImageView;

final class SmileyViewHolder {

	public ImageView imageView;

	final SmileyGridAdapter adapter;

	SmileyViewHolder(SmileyGridAdapter adapter) {
		this.adapter = adapter;
	}
}
