/*
 * Builds the pager's tabs as TabTextView children of the inherited tabLayout, giving each an equal
 * share of the row, a color state list, an optional asset font and a background chosen by its
 * position. The public setters find a tab by its child index in tabLayout, so they only work once
 * addTab has added that tab.
 */
package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;

/**
 * 更换item的背景图
 */
public class MiserableTabPageIndicator extends TabPageIndicator {
	public MiserableTabPageIndicator(Context context) {
		super(context);
	}

	public MiserableTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public final void setTabText(int index, int text) {
		TabTextView tabView = (TabTextView) this.tabLayout.getChildAt(index);
		tabView.setText(text);
	}
	public final void setTabClickListener(int index, View.OnClickListener tabClickListener) {
		View tabView = this.tabLayout.getChildAt(index);
		tabView.setOnClickListener(tabClickListener);
	}

	@Override
	protected final void addTab(int index, CharSequence text, int iconResId) {
		// The adapter's page count is needed below to decide whether this tab is the first, middle
		// or last one.
		PagerAdapter adapter = this.viewPager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		TabTextView tabView = new TabTextView(this, getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(this.tabClickListener);
		tabView.setText(text);
		tabView.setTextColor(getContext().getResources().getColorStateList(R.color.vpi_tab_text_color));
		// If the font asset cannot be loaded, the exception is swallowed and the tab keeps its
		// default typeface.
		try {
			Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/ltxhGBK.TTF");
			tabView.setTypeface(typeFace);
		} catch (Exception e) {
		}
		// count is the last page index. With 3 pages it is 2, so index 0 gets the first
		// background, 2 the last and 1 the middle. With a single page it is 0, and no background
		// is set.
		int count = adapter.getCount() - 1;
		if (count > 0) {
			if (index == 0) {
				tabView.setBackgroundResource(R.drawable.vpi_tab_bg_first);
			} else if (index == count) {
				tabView.setBackgroundResource(R.drawable.vpi_tab_bg_last);
			} else {
				tabView.setBackgroundResource(R.drawable.vpi_tab_bg_middle);
			}
		}
		// An icon id of 0 means no icon; otherwise it goes on the left side of the text.
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		// Zero width with weight 1 splits the row evenly among all tabs.
		this.tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}
	
	/**
	 * Shows or hides the tip drawable on the right. It also sets the left drawable to 0, which
	 * removes an icon set by addTab. Children that are not TabTextView are ignored.
	 */
	public final void setTabIndicatorVisible(int index, boolean visible) {
		View view = this.tabLayout.getChildAt(index);
		if (view instanceof TabTextView) {
			((TabTextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.vpi_tab_tip : 0, 0);
		}
	}

	public final void setTabEnabled(int index, boolean enabled) {
		View view = this.tabLayout.getChildAt(index);
		view.setEnabled(enabled);
	}

}
