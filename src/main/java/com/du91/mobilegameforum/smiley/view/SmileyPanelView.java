/*
 * Builds a paged smiley picker once its layout children are inflated: each of SmileyManager's
 * pages becomes a seven-column GridView backed by a SmileyGridAdapter, and these sit between two
 * blank views, so the ViewPager has an empty page at each end, with one indicator dot per pager
 * page and the edge dots hidden. PanelPageChangeListener reads and writes currentPage, viewPager
 * and indicators to keep the dots in step and move the pager off the blank pages. A tap on a cell
 * looks up its item through the adapter at currentPage and hands it to the listener set by
 * setSmileySelectListener. Detaching clears the listener and the lists, and reattaching rebuilds
 * the lists from the views already built.
 */
package com.du91.mobilegameforum.smiley.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.smiley.model.SmileyItem;
import com.du91.mobilegameforum.smiley.adapter.SmileyGridAdapter;
import com.du91.mobilegameforum.smiley.adapter.ViewPagerAdapter;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.smiley.manager.SmileySelectListener;

import java.util.ArrayList;
import java.util.List;

public class SmileyPanelView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	ViewPager viewPager;
	private ArrayList<View> pageViews;// 滑动view集合
	private LinearLayout indicatorLayout;
	ArrayList<ImageView> indicators;// 指示器小点集合
	/**
	 * How many loaded smileys SmileyManager places on pages; it is read only when the singleton is
	 * first built and must not exceed the number of loaded items.
	 */
	public static int smileyCount = 50;
	private List<List<SmileyItem>> smileyPages;
	private View smileyChooser;
	private Context context;
	/**
	 * Index into gridAdapters of the grid on screen, which is the pager position minus one.
	 */
	int currentPage = 0;
	private List<SmileyGridAdapter> gridAdapters;
	private SmileySelectListener listener;

	public SmileyPanelView(Context context) {
		super(context);
		this.context = context;
	}

	public SmileyPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SmileyPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 添加指示器小点
	 */
	private void addIndicators() {
		indicators = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.d1);
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			indicatorLayout.addView(imageView, layoutParams);
			// Dots for the two blank edge pages stay in the list so that indices match pager
			// positions, but they are hidden.
			if ((i == 0) || (i == pageViews.size() - 1)) {
				imageView.setVisibility(View.GONE);
			}
			// Position 1 is the first grid, which the pager opens on.
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			indicators.add(imageView);
		}
	}

	/**
	 * Highlights the dot at pager position i and resets the others; index 0 is never touched
	 * because that dot stays hidden.
	 */
	public final void updateIndicators(int i) {
		for (int m = 1; m < indicators.size(); m++) {
			if (i == m)
				indicators.get(m).setBackgroundResource(R.drawable.d2);
			else
				indicators.get(m).setBackgroundResource(R.drawable.d1);
		}
	}

	public final void setSmileySelectListener(SmileySelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// onItemClick returns early while listener is null; the cleared lists are restored in
		// onAttachedToWindow if the panel is attached again.
		smileyPages = null;
		gridAdapters = null;
		listener = null;
		indicators = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Nothing is restored when inflation built no pages, or on the first attach, while
		// gridAdapters is still set from onFinishInflate; the listener is not restored either and
		// must be set again.
		if ((pageViews == null) || (gridAdapters != null))
			return;
		smileyPages = SmileyManager.getInstance(context).pages;
		gridAdapters = new ArrayList<SmileyGridAdapter>();
		for (View v : pageViews) {
			// The two blank views have no adapter, so gridAdapters index equals pager position
			// minus one.
			if (v instanceof GridView)
				gridAdapters.add((SmileyGridAdapter) ((GridView) v).getAdapter());
		}
		indicators = new ArrayList<ImageView>();
		// The last pageViews.size() children of the indicator layout are taken as the dots, so any
		// children placed before them are skipped.
		int offset = indicatorLayout.getChildCount() - pageViews.size();
		for (int i = 0; i < pageViews.size(); i++) {
			indicators.add((ImageView) indicatorLayout.getChildAt(offset + i));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		smileyPages = SmileyManager.getInstance(context).pages;
		// With no pages, for example when the asset failed to load, the panel stays empty and
		// pageViews stays null.
		if ((smileyPages != null) && (smileyPages.size() > 0)) {
			viewPager = (ViewPager) findViewById(R.id.vp_contains);
			indicatorLayout = (LinearLayout) findViewById(R.id.iv_image);
			smileyChooser = findViewById(R.id.ll_smileychoose);
			pageViews = new ArrayList<View>();
			// A blank leading page lets the pager be swiped past the first grid;
			// PanelPageChangeListener moves it back.
			View emptyView = new View(context);
			emptyView.setBackgroundColor(0);
			pageViews.add(emptyView);
			int page = smileyPages.size();
			gridAdapters = new ArrayList<SmileyGridAdapter>();
			for (int i = 0; i < page; i++) {
				GridView gridView = new GridView(context);
				SmileyGridAdapter adapter = new SmileyGridAdapter(context,
						smileyPages.get(i));
				gridView.setAdapter(adapter);
				gridAdapters.add(adapter);
				gridView.setOnItemClickListener(this);
				// Seven columns with 21 items per page give three full rows.
				gridView.setNumColumns(7);
				gridView.setBackgroundColor(0);
				gridView.setHorizontalSpacing(1);
				gridView.setVerticalSpacing(1);
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setCacheColorHint(0);
				gridView.setPadding(3, 0, 3, 0);
				gridView.setSelector(new ColorDrawable(0));
				gridView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				gridView.setGravity(Gravity.CENTER);
				// 添加到viewpager
				pageViews.add(gridView);
			}
			emptyView = new View(context);
			emptyView.setBackgroundColor(0);
			pageViews.add(emptyView);
			addIndicators();
			viewPager.setAdapter(new ViewPagerAdapter(pageViews));
			// Opens on the first grid rather than the blank page, which matches currentPage 0.
			viewPager.setCurrentItem(1);
			currentPage = 0;
			viewPager.setOnPageChangeListener(new PanelPageChangeListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int sign, long id) {
		if (listener == null)
			return;
		// sign is the cell position within the grid, but the adapter is chosen by currentPage
		// rather than by parent.
		SmileyItem item = (SmileyItem) gridAdapters.get(currentPage).getItem(
				sign);
		// Padding and delete items are non-null, so they are passed on to the listener as well.
		if (item == null)
			return;
		listener.onSmileySelected(item);
	}
}
