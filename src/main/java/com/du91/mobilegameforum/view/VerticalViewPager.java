/*
 * Pages stack vertically: page i is laid out at i times the view height, and the view scrolls to
 * show one. The items list holds one record per live page; updateItems creates the pages in the
 * window around currentItem through the adapter and destroys those outside it.
 * setCurrentItemInternal clamps the index, refreshes items, then jumps or animates with the
 * Scroller; computeScroll steps the animation and posts endScrollRunnable once it stops. Touch
 * drags scrollY, and a release picks the page to settle on. Pages marked scrolling outlive
 * updateItems until endScroll clears the mark.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager that flips full-height pages vertically. The adapter adds each page as a child; the
 * current page and its two neighbours are kept, the others are destroyed when a scroll ends.
 */
public class VerticalViewPager extends ViewGroup {

	PagerAdapterBase adapter;
	int currentItem;
	/**
	 * One record per live page with its adapter object, position and offset; sorted by position
	 * after each updateItems.
	 */
	private final ArrayList<PagerItemInfo> items = new ArrayList<PagerItemInfo>();
	private final ArrayList<View> drawingOrder = new ArrayList<View>();
	private PageSelectListener pageSelectListener;
	private PagerDataObserver observer;
	private Scroller scroller;
	private boolean scrolling;
	private boolean dragging;
	/**
	 * True until the first layout: setCurrentItem jumps instead of animating, and onLayout then
	 * scrolls to currentItem once the height is known.
	 */
	private boolean firstLayout = true;
	/**
	 * Position from a restored state that arrived before an adapter; -1 means none is pending.
	 */
	private int restoredItem = -1;
	private float lastMotionY;
	private float initialMotionY;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	private final Runnable endScrollRunnable = new PagerScrollRunnable(this);

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setWillNotDraw(false);
		setChildrenDrawingOrderEnabled(true);
		scroller = new Scroller(context, new DecelerateQuintInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		// Four times the platform minimum, so only brisk flicks count as flings.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		ViewCompat.setAccessibilityDelegate(this, new VerticalPagerAccessibilityDelegate(this));
	}

	public final void setOnPageSelectListener(PageSelectListener listener) {
		this.pageSelectListener = listener;
	}

	public final void setAdapter(PagerAdapterBase newAdapter) {
		// Every page of the old adapter is destroyed and the scroll reset before the new one
		// attaches.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			for (PagerItemInfo ii : items) {
				adapter.destroyItem(this, ii.position);
			}
			items.clear();
			removeAllViews();
			currentItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			if (observer == null)
				observer = new PagerDataObserver(this);
			adapter.registerDataSetObserver(observer);
			firstLayout = true;
			// A pending restored position opens without animation: saved 3 with 10 pages shows
			// page 3.
			if (restoredItem >= 0) {
				setCurrentItemInternal(restoredItem, false);
				restoredItem = -1;
			} else {
				updateItems();
			}
		}
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int item) {
		setCurrentItemInternal(item, !firstLayout);
	}

	private void setCurrentItemInternal(int item, boolean smooth) {
		if (adapter == null || adapter.getCount() <= 0)
			return;
		// Clamp: item 12 with 10 pages becomes 9, and -3 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = currentItem != item;
		currentItem = item;
		// With no height yet the target offset would be 0, so the move jumps instead.
		smooth = smooth && getHeight() > 0;
		if (smooth) {
			// Marking every existing page keeps the page being left in items while the animation
			// runs.
			scrolling = true;
			for (PagerItemInfo ii : items)
				ii.scrolling = true;
		}
		updateItems();
		int destY = getHeight() * item;
		if (smooth) {
			// dy is relative: from scrollY 800 to page 2 at height 600 it is 1200 - 800 = 400,
			// over 400 ms.
			scroller.startScroll(0, getScrollY(), 0, destY - getScrollY(), 400);
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			scroller.abortAnimation();
			scrollTo(0, destY);
		}
		// Fires only when the index changed, not when settling back on the same page.
		if (changed && pageSelectListener != null)
			pageSelectListener.onPageSelected(item);
	}

	/** Ends a smooth scroll: pages kept for the animation may now be destroyed. */
	static void endScroll(VerticalViewPager pager) {
		pager.scrolling = false;
		for (PagerItemInfo ii : pager.items)
			ii.scrolling = false;
	}

	/** Keeps pages currentItem-1 to currentItem+1 and destroys the rest unless a scroll needs them. */
	final void updateItems() {
		if (adapter == null)
			return;
		// At most three positions: with 10 pages, currentItem 0 gives 0..1 and currentItem 9 gives
		// 8..9.
		int start = Math.max(0, currentItem - 1);
		int end = Math.min(adapter.getCount() - 1, currentItem + 1);
		for (int i = items.size() - 1; i >= 0; i--) {
			PagerItemInfo ii = items.get(i);
			if ((ii.position < start || ii.position > end) && !ii.scrolling) {
				items.remove(i);
				adapter.destroyItem(this, ii.position);
			}
		}
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				PagerItemInfo ii = new PagerItemInfo();
				ii.position = pos;
				ii.item = adapter.instantiateItem(this, pos);
				ii.widthFactor = 1.0F;
				items.add(ii);
			}
		}
		// New records are appended at the end, so sorting restores position order.
		Collections.sort(items, new SortByIndexComparator());
		for (PagerItemInfo ii : items)
			ii.offset = ii.position * ii.widthFactor;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			PagerItemInfo ii = infoForChild(child);
			if (ii != null)
				((LayoutParams) child.getLayoutParams()).childIndex = ii.position;
		}
		requestLayout();
	}

	/** The adapter's data changed: moves or drops pages as getItemPosition says (-1 unchanged, -2 gone). */
	final void dataSetChanged() {
		for (int i = items.size() - 1; i >= 0; i--) {
			PagerItemInfo ii = items.get(i);
			int newPos = adapter.getItemPosition(ii.item);
			if (newPos == -1)
				continue;
			if (newPos == -2) {
				items.remove(i);
				adapter.destroyItem(this, ii.position);
			} else {
				ii.position = newPos;
			}
		}
		// Keeps currentItem in range after removals; an empty adapter gives max(0, -1) = 0.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
		updateItems();
	}

	private PagerItemInfo infoForPosition(int position) {
		for (PagerItemInfo ii : items) {
			if (ii.position == position)
				return ii;
		}
		return null;
	}

	private PagerItemInfo infoForChild(View child) {
		for (PagerItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.item))
				return ii;
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			PagerItemInfo ii = infoForChild(child);
			if (ii != null) {
				// With height 800, page 2 starts at 1600 plus the top padding.
				int top = (int) (ii.offset * height) + getPaddingTop();
				child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
			}
		}
		// The scroll is reset only on the first layout or a size change, so the current page stays
		// in view after a resize.
		if (firstLayout || changed) {
			scrollTo(0, currentItem * height);
			firstLayout = false;
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's position and asks for another frame; once the Scroller
		// has stopped after a smooth scroll, the end is posted.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			ViewCompat.postInvalidateOnAnimation(this);
		} else if (scrolling) {
			post(endScrollRunnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = initialMotionY = ev.getY();
				// A touch landing mid-animation is taken as a drag at once and stops the
				// animation.
				dragging = !scroller.isFinished();
				scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only vertical travel past the touch slop is intercepted; shorter moves stay with
				// the children.
				if (Math.abs(ev.getY() - initialMotionY) > touchSlop) {
					dragging = true;
					lastMotionY = ev.getY();
				}
				break;
			default:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		int height = getHeight();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				scroller.abortAnimation();
				lastMotionY = initialMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getY() - initialMotionY) > touchSlop)
					dragging = true;
				if (dragging) {
					// Content follows the finger: moving the finger down 30 px lowers scrollY by
					// 30, toward earlier pages.
					float y = getScrollY() + lastMotionY - ev.getY();
					lastMotionY = ev.getY();
					// Kept within the pages: 5 pages of 600 px allow 0..2400.
					y = Math.max(0, Math.min(y, (adapter.getCount() - 1) * height));
					scrollTo(0, (int) y);
				}
				break;
			case MotionEvent.ACTION_UP:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				// The page whose top is at or above the view's top: scrollY 1500 and height 600
				// give 2.
				int page = height > 0 ? getScrollY() / height : currentItem;
				// With height 600 and scrollY 1500, an upward fling gives 3, a downward fling 2,
				// and a slow release (1500 + 300) / 600 = 3.
				int target;
				// A fling turns the page its way; a slow release settles on the nearer page.
				if (Math.abs(velocity) > minFlingVelocity)
					target = velocity < 0 ? page + 1 : page;
				else
					target = height > 0 ? (getScrollY() + height / 2) / height : currentItem;
				endDrag();
				// A target past the last page, such as 5 with 5 pages, is clamped to 4.
				setCurrentItemInternal(target, true);
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				// Cancel animates back to the page that was current before the drag.
				setCurrentItemInternal(currentItem, true);
				break;
			default:
				break;
		}
		return true;
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		drawingOrder.clear();
		for (int c = 0; c < childCount; c++)
			drawingOrder.add(getChildAt(c));
		Collections.sort(drawingOrder, new ViewLayoutComparator());
		return indexOfChild(drawingOrder.get(i));
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Every child is MATCH_PARENT both ways; onMeasure gives it exactly the padded size
		// regardless.
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only the page index is saved; the adapter recreates the pages.
		state.position = currentItem;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (adapter != null)
			setCurrentItemInternal(saved.position, false);
		else
			restoredItem = saved.position;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean isDecor;
		int childIndex;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
		int position;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// Read in the order writeToParcel writes: super state first, then position.
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
