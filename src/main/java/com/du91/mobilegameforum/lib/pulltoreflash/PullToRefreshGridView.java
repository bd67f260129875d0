/*
 * Wraps a GridView in the pull-to-refresh frame and tells the base class when the grid shows its
 * very top or bottom, so a pull may start there. An optional empty view sits over the grid in the
 * same wrapper.
 */
package com.du91.mobilegameforum.lib.pulltoreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that can be pulled to refresh. The grid takes the layout's GridView attributes
 * (numColumns, spacing...).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // This is called from the base constructor, before this class's constructor body runs. The
        // attrs are passed on so that GridView attributes set in the layout reach the grid.
        GridView gridView = new GridView(context, attrs);
        // The layout's id belongs to this wrapper, not to the inner grid.
        gridView.setId(View.NO_ID);
        return gridView;
    }

    public final void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * Shows view over the grid while the adapter is empty.
     */
    public final void setEmptyView(View view) {
        // A view can have only one parent, so it is detached first, since addView would throw for
        // a view that still has a parent. The GridView then switches between the empty view and
        // the grid as the adapter empties or fills.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        refreshableViewWrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshableView.setEmptyView(view);
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (refreshableView.getCount() == 0) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // A pull down is allowed only when item 0 is shown and its top is not above the top
        // padding. With paddingTop 8, a first child at top 8 passes, and at top 7 it fails.
        return refreshableView.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = refreshableView.getCount();
        if (count == 0) {
            return true;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // With 20 items, the last visible position must be 19, and its bottom must be no lower
        // than the height minus the bottom padding: at most 800 in an 800-pixel grid.
        return refreshableView.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
