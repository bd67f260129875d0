/*
 * Tracks how far a list has scrolled and uses that distance to animate the fragment's top bar and
 * search box. Each scroll event caches the first visible row's height and top in a SparseArray
 * keyed by position, then rebuilds the offset from the cached heights. While the offset stays
 * within listHeightPx, the bar alpha and search margins are interpolated. Beyond that point they
 * are pinned once, with fragment.loaded keeping this from repeating.
 */
package com.du91.mobilegameforum.home;

import android.animation.IntEvaluator;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.du91.mobilegameforum.lib.util.ScreenUtils;

final class ChoicenessScrollListener implements AbsListView.OnScrollListener {

    final AbsHomeChoicenessListFragment fragment;

    /**
     * Row measurements keyed by adapter position; rows never seen as first visible count as zero
     * height.
     */
    private SparseArray itemInfos;
    private int firstVisibleItem;
    private int scrollOffset;
    private int marginLeft;
    private int marginTop;

    ChoicenessScrollListener(AbsHomeChoicenessListFragment fragment) {
        this.fragment = fragment;
        itemInfos = new SparseArray(0);
        firstVisibleItem = 0;
        scrollOffset = 0;
    }

    /**
     * Ignores its byte argument and delegates to the one-argument constructor.
     */
    ChoicenessScrollListener(AbsHomeChoicenessListFragment fragment, byte b) {
        this(fragment);
    }

    @Override public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ScrollItemInfo info;

        this.firstVisibleItem = firstVisibleItem;

        // 获取滚动距离
        View firstVisibleView = view.getChildAt(0);
        // With no child views the previous scrollOffset is kept.
        if (firstVisibleView != null) {
            info = (ScrollItemInfo) itemInfos.get(firstVisibleItem);
            if (info == null) {
                info = new ScrollItemInfo(fragment);
            }
            info.height = firstVisibleView.getHeight();
            info.top = firstVisibleView.getTop();
            itemInfos.append(firstVisibleItem, info);
            int h = 0;
            for (int i = 0; i < this.firstVisibleItem; i++) {
                ScrollItemInfo thisInfo = (ScrollItemInfo) itemInfos.get(i);
                if (thisInfo != null) {
                    h += thisInfo.height;
                }
            }
            info = (ScrollItemInfo) itemInfos.get(this.firstVisibleItem);
            if (info == null) {
                info = new ScrollItemInfo(fragment);
            }
            // Example: cached heights of 300 and 200 for rows 0 and 1, with row 2 first visible at
            // top -50, give 500 - (-50) = 550.
            scrollOffset = h - info.top;
        }
        int abs = Math.abs(scrollOffset);
        // fade the top bar and move the search box while the header is still visible
        if (fragment.listHeightPx - abs > 0) {
            // Cleared so the collapsed margins are applied again the next time the header scrolls
            // out.
            fragment.loaded = false;
            IntEvaluator intEvaluator = new IntEvaluator();
            // The fraction is 1 at the very top and falls toward 0 as the header scrolls away;
            // with listHeightPx 600 and an offset of 150 it is 0.75.
            float fraction = (float)(fragment.listHeightPx - abs) / fragment.listHeightPx;
            if (fraction <= 1.0f) {
                // Alpha runs from 0 at the top toward 204; a fraction of 0.75 gives 204 + 0.75 *
                // (0 - 204) = 51.
                int i = intEvaluator.evaluate(fraction, 204, 0);
                fragment.topBar.getBackground().setAlpha(i);
                // Margins move from the paddingDp/headerHeight values at the top toward the
                // gapDp/offsetDp values that the else branch pins.
                marginLeft = intEvaluator.evaluate(fraction, ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.gapDp), ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.paddingDp));
                marginTop = intEvaluator.evaluate(fraction, ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.offsetDp), ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.headerHeight));

                fragment.searchLayoutParams.setMargins(marginLeft, marginTop, marginLeft, 0);
                fragment.searchEdit.requestLayout();
            }
        } else {
            fragment.topBar.getBackground().setAlpha(204);
            // Because of loaded, the collapsed margins and relayout happen once per pass beyond
            // the header rather than on every scroll event.
            if (fragment.searchLayoutParams != null && !fragment.loaded) {
                fragment.searchLayoutParams.setMargins(ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.gapDp), ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.offsetDp), ScreenUtils.dipToPx(fragment.getActivity(), AbsHomeChoicenessListFragment.gapDp), 0);
                fragment.searchEdit.requestLayout();
                fragment.loaded = true;
            }
        }
    }
}
