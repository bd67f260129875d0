/*
 * The header and footer are TextViews wrapped in rows added at init. Each side has a state of
 * IDLE, READY, LOADING or NO_MORE, and updateHeader and updateFooter turn that state into text
 * and, for the header, height. Touch moves grow the header and a release either starts loading or
 * collapses it; onScroll starts loads near the ends, and onClick handles taps. A start sets
 * LOADING and calls the DragListener; the stop and setter methods leave it. The list is its own
 * scroll listener and forwards every event to any listener set by the caller.
 */
package com.du91.mobilegameforum.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * A ListView with a pull-down header and a load-more footer. Pulling the first row down past the
 * trigger height and releasing calls onPullDown(); scrolling to the footer, or tapping it, calls
 * onPullUp(). Each stays in its loading state until stopped. With a fixed header the header is a
 * second load-more row at the top and calls onPullDown() the same way.
 */
public class DragListview extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * READY is used only by the header: pulled past triggerHeight and waiting for release.
	 */
	private static final int IDLE = 0;
	private static final int READY = 1;
	private static final int LOADING = 2;
	private static final int NO_MORE = 3;

	private DragListener dragListener;
	private AbsListView.OnScrollListener scrollListener;
	private TextView headerText;
	private TextView footerText;
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;
	private boolean fixedHeader = false;
	private int headerState = IDLE;
	private int footerState = IDLE;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Current pulled header height in pixels; reset to 0 on release and on stopHeaderLoading.
	 */
	private int pullHeight = 0;
	private int triggerHeight;
	/**
	 * -1 means no gesture is being tracked; it is reset on any action other than down and move.
	 */
	private float lastY = -1;

	public DragListview(Context context) {
		super(context);
		init(context);
	}

	public DragListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 56 dp in pixels, e.g. 112 px at density 2.0; it is both the pull threshold and the
		// height of the header and footer rows.
		triggerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		footerText = new TextView(context);
		// Added as non-selectable rows; they count in the adapter's total, which dataCount
		// subtracts.
		addHeaderView(wrap(headerText), null, false);
		addFooterView(wrap(footerText), null, false);
		// The super listener is always this list; a caller's listener is stored by the override
		// below.
		super.setOnScrollListener(this);
		updateHeader();
		updateFooter();
	}

	private View wrap(TextView text) {
		text.setGravity(Gravity.CENTER);
		text.setTextColor(getResources().getColor(R.color.text_secondary_color));
		text.setOnClickListener(this);
		LinearLayout row = new LinearLayout(getContext());
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, triggerHeight));
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return row;
	}

	public final void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Replacing only the forwarded listener keeps the load triggers working; the caller still
		// receives every scroll event.
		this.scrollListener = listener;
	}

	public final void setHeaderEnabled(boolean enabled) {
		headerEnabled = enabled;
		if (!enabled)
			headerState = IDLE;
		updateHeader();
	}

	public final void setFooterEnabled(boolean enabled) {
		footerEnabled = enabled;
		if (!enabled)
			footerState = IDLE;
		updateFooter();
	}

	public final void setFixedHeader(boolean fixed) {
		fixedHeader = fixed;
		headerState = IDLE;
		updateHeader();
	}

	public final void setHeaderNoMore(boolean noMore) {
		headerState = noMore ? NO_MORE : IDLE;
		updateHeader();
	}

	public final void setFooterNoMore(boolean noMore) {
		footerState = noMore ? NO_MORE : IDLE;
		updateFooter();
	}

	public final void stopHeaderLoading() {
		// NO_MORE survives a stop, so the end-of-data text stays.
		if (headerState == LOADING || headerState == READY)
			headerState = IDLE;
		pullHeight = 0;
		updateHeader();
	}

	public final void stopFooterLoading() {
		if (footerState == LOADING)
			footerState = IDLE;
		updateFooter();
	}

	private void startHeaderLoading() {
		headerState = LOADING;
		updateHeader();
		if (dragListener != null)
			dragListener.onPullDown();
	}

	private void startFooterLoading() {
		footerState = LOADING;
		updateFooter();
		if (dragListener != null)
			dragListener.onPullUp();
	}

	/** Rows of the adapter, without this list's header and footer. */
	private int dataCount() {
		ListAdapter adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void updateHeader() {
		int height;
		int text;
		if (!headerEnabled) {
			height = 0;
			text = R.string.view_pull_to_refresh;
		} else if (fixedHeader) {
			height = triggerHeight;
			text = headerState == LOADING ? R.string.loading : headerState == NO_MORE ? R.string.view_no_more
					: R.string.view_load_more;
		} else if (headerState == LOADING) {
			height = triggerHeight;
			text = R.string.view_refreshing;
		} else {
			height = pullHeight;
			text = headerState == READY ? R.string.view_release_to_refresh : R.string.view_pull_to_refresh;
		}
		headerText.setText(text);
		// The height goes on the TextView inside the row; 0 hides the header while it stays in the
		// list.
		headerText.getLayoutParams().height = height;
		headerText.requestLayout();
	}

	private void updateFooter() {
		footerText.setVisibility(footerEnabled ? VISIBLE : GONE);
		footerText.setText(footerState == LOADING ? R.string.loading : footerState == NO_MORE ? R.string.view_no_more
				: R.string.view_load_more);
	}

	@Override
	public void onClick(View v) {
		if (v == footerText && footerEnabled && footerState == IDLE) {
			startFooterLoading();
		} else if (v == headerText && headerEnabled && fixedHeader && headerState == IDLE) {
			startHeaderLoading();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when this is the first event seen since the last gesture ended.
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header grows at half the finger's travel, only while the first row is shown.
				if (headerEnabled && !fixedHeader && headerState != LOADING && getFirstVisiblePosition() == 0
						&& (pullHeight > 0 || dy > 0)) {
					// Half the finger's travel: a 40 px move adds 20 px, so with a 112 px trigger
					// the finger must travel 224 px to reach READY.
					pullHeight = Math.max(0, pullHeight + (int) (dy / 2));
					headerState = pullHeight >= triggerHeight ? READY : IDLE;
					updateHeader();
					// Keeps the list pinned to its top while the header grows; returning true
					// stops ListView from also scrolling on the same move.
					setSelection(0);
					return true;
				}
				break;
			default:
				lastY = -1;
				// On release or cancel, a header pulled past the trigger starts loading and a
				// shorter pull collapses back to 0.
				if (pullHeight > 0) {
					pullHeight = 0;
					if (headerState == READY) {
						startHeaderLoading();
					} else {
						updateHeader();
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, state);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Only a scroll by the user loads: layout passes leave the scroll state idle.
		if (scrollState == SCROLL_STATE_IDLE || dataCount() == 0)
			return;
		// The last visible row reaches the footer: with 20 rows in total and 12 visible from row
		// 8, 8 + 12 >= 20 starts a footer load.
		if (footerEnabled && footerState == IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startFooterLoading();
		} else if (headerEnabled && fixedHeader && headerState == IDLE && firstVisibleItem == 0) {
			startHeaderLoading();
		}
	}
}
