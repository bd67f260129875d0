/*
 * A ListView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容完全展开的ListView
 * 
 */
public class ListViewTrend extends ListView {

	public ListViewTrend(Context context) {
		super(context);
	}

	public ListViewTrend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits the MeasureSpec size bits, and AT_MOST lets the list grow to its
		// full content height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
