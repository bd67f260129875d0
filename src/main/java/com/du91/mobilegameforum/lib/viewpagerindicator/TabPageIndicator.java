/*
 * Keeps a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, in step
 * with that pager. setViewPager claims the pager's page-change listener and builds the tabs
 * through notifyDataSetChanged. After that, both swipes (onPageSelected) and tab taps lead to
 * setCurrentItem, which marks the selected tab and posts a scroll that centres it. onMeasure
 * stores a width cap in maxTabWidth, which TabTextView reads while it measures. setCurrentItem
 * throws until a pager is bound.
 */
package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs for a ViewPager's pages: tapping a tab shows its page, and the tab of the
 * shown page is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private static final CharSequence EMPTY_TITLE = "";

    /** Shows the page of the tapped tab. */
    protected final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The index was set in addTab and is the tab's page position.
            viewPager.setCurrentItem(((TabTextView) view).index);
        }
    };

    /** Holds the tabs. */
    protected final LinearLayout tabLayout;

    protected ViewPager viewPager;

    /**
     * This is the extra listener that receives each pager event after this view, because the
     * pager's own listener slot holds this view.
     */
    private ViewPager.OnPageChangeListener listener;

    /**
     * The pending centring scroll. It is kept so that a newer selection can cancel it, and so it
     * can be posted again after the view is reattached.
     */
    private Runnable tabSelector;

    /**
     * The widest a tab may measure, in pixels, or -1 for no cap. It is set in onMeasure before
     * super measures the children.
     */
    private int maxTabWidth;

    /**
     * The last position given to setCurrentItem; notifyDataSetChanged clamps it when pages
     * disappear.
     */
    private int selectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // The row wraps its content in width so it can grow wider than this view and scroll.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With more than two tabs one tab is at most 40% of the width, with two at most half.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width turns on fillViewport, which stretches a row narrower than the view to
        // fill it.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = tabLayout.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                // For example, a 480 px view with five tabs caps each tab at 192 px, and with two
                // tabs at 240 px.
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            // A single tab, or an unspecified width, leaves the tabs uncapped.
            maxTabWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        // After a width change the selected tab is centred again for the new width.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(selectedTabIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = tabLayout.getChildAt(position);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // Centres the tab in the view: a 100 px tab at left 500 in a 480 px view scrolls
                // to 500 - 190 = 310.
                smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
                tabSelector = null;
            }
        };
        // The scroll is posted rather than run at once, so tab positions are read when the
        // runnable runs.
        post(tabSelector);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabSelector != null) {
            // A scroll still pending at detach runs once the view is attached again.
            post(tabSelector);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /**
     * Adds the tab for page index; iconResId 0 means no icon.
     */
    protected void addTab(int index, CharSequence text, int iconResId) {
        TabTextView tabView = new TabTextView(this, getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        // Width 0 with weight 1 shares any stretched width equally among the tabs.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early and keeps the existing tabs.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager is unhooked so its page changes stop reaching this view.
            viewPager.setOnPageChangeListener(null);
        }
        // notifyDataSetChanged reads the adapter straight away, so a pager without one is refused.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // This needs a bound pager; before setViewPager, viewPager is null.
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? EMPTY_TITLE : title, 0);
        }
        // Keeps the selection in range after pages are removed: index 4 with 3 pages becomes 2,
        // and with no pages it becomes -1, which matches no tab.
        if (selectedTabIndex >= count) {
            selectedTabIndex = count - 1;
        }
        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedTabIndex = item;
        // The pager is moved as well, so a call coming from onPageSelected hands the pager its
        // current page back.
        viewPager.setCurrentItem(item);
        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            // Only the tab at item is selected and scrolled to; an item outside the tabs selects
            // none and does not scroll.
            final boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    /**
     * Told of the pager's page changes after this indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * One tab; index is its page.
     */
    public static class TabTextView extends TextView {
        private final TabPageIndicator indicator;

        public int index;

        public TabTextView(TabPageIndicator indicator, Context context) {
            super(context);
            this.indicator = indicator;
            setGravity(Gravity.CENTER);
            setSingleLine(true);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A tab wider than its share is measured again at that width.
            if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }
    }
}
