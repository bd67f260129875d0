/*
 * Horizontal pager that lays every adapter view side by side at the flow's width and scrolls to
 * one. setAdapter and data changes rebuild all children through refreshViews, onLayout places them
 * and scrolls, and a release after a swipe longer than a quarter of the width moves one page. The
 * adapter index and the child index are kept equal.
 */
package com.du91.mobilegameforum.share;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal flow of adapter views, one shown at a time; a horizontal swipe moves to the next or
 * previous one.
 */
public final class ViewFlow extends AdapterView<Adapter> {

	Adapter adapter;
	int currentAdapterIndex;
	int currentChildIndex;
	private DataSetObserver dataSetObserver;
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewFlowLayoutListener(this);
	private float downX;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter is unregistered so its changes stop reaching this flow.
		if (this.adapter != null && dataSetObserver != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			dataSetObserver = new ViewFlowDataObserver(this);
			adapter.registerDataSetObserver(dataSetObserver);
		}
		currentAdapterIndex = 0;
		refreshViews();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(currentChildIndex);
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Out-of-range requests are clamped: position 7 with 6 pages gives 5, and -1 gives 0; the
		// scroll jumps without animation.
		currentAdapterIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
		currentChildIndex = currentAdapterIndex;
		scrollTo(currentChildIndex * getWidth(), 0);
	}

	void refreshViews() {
		removeAllViewsInLayout();
		if (adapter != null) {
			// Every adapter view is created afresh with no convertView, so each refresh builds all
			// pages.
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			}
			// If the data shrank below the selected index, the last page is selected, or 0 when
			// empty.
			if (currentAdapterIndex >= adapter.getCount()) {
				currentAdapterIndex = Math.max(0, adapter.getCount() - 1);
			}
		}
		currentChildIndex = currentAdapterIndex;
		requestLayout();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width: at width 480, page 2 sits at 960..1440, so
			// scrolling to currentChildIndex*width shows it.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(currentChildIndex * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				// Returning true on down is what lets this view receive the up event.
				return true;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				// A swipe counts only past a quarter of the width; a leftward one (negative dx)
				// goes to the next page, and setSelection clamps both ends.
				if (Math.abs(dx) > getWidth() / 4) {
					setSelection(currentAdapterIndex + (dx < 0 ? 1 : -1));
				}
				return true;
			default:
				return true;
		}
	}
}
