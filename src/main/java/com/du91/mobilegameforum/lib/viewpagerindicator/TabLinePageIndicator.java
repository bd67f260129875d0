/*
 * Shows a row of text tabs, one per adapter page, with an indicator line below that slides under
 * the selected tab. setViewPager must be called first: it registers this view as the pager's
 * page-change listener and calls updateTabs to build the tabs and size the line. After that,
 * onPageSelected moves the line and marks the matching tab as selected. setCurrentTab throws until
 * a pager is bound.
 */
package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

public class TabLinePageIndicator extends LinearLayout implements
		ViewPager.OnPageChangeListener {
	private static final CharSequence emptyTitle = "";
	private int currentIndex;
	private int maxVisibleWidth;
	private final LinearLayout tabContainer;
	private final View lineContainer;
	ViewPager viewPager;
	private int tabWidth = 0;
	/**
	 * This is only a fallback; the constructor replaces it with the display width in pixels.
	 */
	private int screenWidth = 400;
	private final View.OnClickListener tabClickListener;
	/**
	 * The x position where the line last stopped, used as the start of the next animation.
	 */
	private int lineOffset = 0;
	private ImageView indicatorLine;

	public TabLinePageIndicator(Context context) {
		this(context, null);
	}

	public TabLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.tabClickListener = new TabClickListener(this);

		DisplayMetrics dm;
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		this.tabContainer = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.vpi_tab_line_container, null);
		this.addView(tabContainer, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		this.lineContainer = LayoutInflater.from(context).inflate(
				R.layout.vpi_tab_line, null);
		this.indicatorLine = (ImageView) lineContainer
				.findViewById(R.id.vpi_indicator_line);
		this.addView(lineContainer, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * This is called from setViewPager after the adapter has been checked. It rebuilds all tabs
	 * from scratch.
	 */
	private void updateTabs() {
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		if (count <= 0) {
			throw new IllegalStateException("ViewPager adapter.getCount() is 0");
		}
		// 根据子标题的数目来决定每个tab头的宽度
		tabWidth = screenWidth / count;

		ViewGroup.LayoutParams layoutParams = indicatorLine.getLayoutParams();
		layoutParams.width = tabWidth;
		indicatorLine.setLayoutParams(layoutParams);
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = emptyTitle;
			}
			TextView tabView = (TextView) LayoutInflater.from(getContext())
					.inflate(R.layout.vpi_tab_line_item, null);
			// The tag stores the tab's page index on its view.
			tabView.setTag(Integer.valueOf(i));
			tabView.setFocusable(true);
			tabView.setOnClickListener(this.tabClickListener);
			tabView.setText(title);
			tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
		}

		// This clamps an index left over from a larger adapter. For example, index 4 with 3 pages
		// becomes 2.
		if (this.currentIndex >= count) {
			this.currentIndex = (count - 1);
		}

		setCurrentTab(this.currentIndex);
		requestLayout();
	}

	private void setCurrentTab(int index) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		this.currentIndex = index;
		viewPager.setCurrentItem(index);
		int count = this.tabContainer.getChildCount();
		// Only the tab at index ends up selected; every other tab is cleared.
		for (int i = 0; i < count; i++) {
			View child = this.tabContainer.getChildAt(i);
			boolean isSelected = i == index;
			child.setSelected(isSelected);
		}
	}

	public final void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so its tabs are not rebuilt.
		if (this.viewPager != view) {
			if (this.viewPager != null) {
				// Detaching from the old pager stops it from driving this indicator.
				this.viewPager.setOnPageChangeListener(null);
			}
			PagerAdapter adapter = view.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance.");
			}
			this.viewPager = view;
			view.setOnPageChangeListener(this);
			updateTabs();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The target x is position times tabWidth. For example, page 2 with a tabWidth of 360
		// gives 720.
		int i = position * tabWidth;
		TranslateAnimation animation = new TranslateAnimation(
				lineOffset, i, 0.0F, 0.0F);
		lineOffset = i;
		// The animation has zero duration, so the line jumps at once. Fill-after keeps it drawn at
		// the end point, because the animation does not move the view's layout position.
		animation.setFillAfter(true);
		animation.setDuration(0L);

		indicatorLine.startAnimation(animation);

		setCurrentTab(position);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        final int childCount = this.tabContainer.getChildCount();
        // maxVisibleWidth is 40% of the given width for more than 2 tabs, half of it for 2 tabs,
        // and -1 when there are fewer tabs or the width is unspecified.
        if ((childCount > 1) && ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST))){
            if (childCount > 2){
                this.maxVisibleWidth = ((int)(0.4F * MeasureSpec.getSize(widthMeasureSpec)));
            }else{
                this.maxVisibleWidth = (MeasureSpec.getSize(widthMeasureSpec) / 2);
            }
        }else{
            this.maxVisibleWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        // When the width is exact and has changed, the current selection is applied again.
        if ((lockedExpanded) && (oldWidth != newWidth))
            setCurrentTab(this.currentIndex);
    }
}
