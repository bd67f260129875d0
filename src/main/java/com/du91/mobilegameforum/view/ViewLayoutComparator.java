/*
 * Compares two pager children by their VerticalViewPager.LayoutParams, so both views must carry
 * that params type or the casts fail.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import java.util.Comparator;

/**
 * @description ViewPager 子视图排序：装饰视图排在最后，其余按childIndex升序
 */
final class ViewLayoutComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        final View lv = (View) lhs;
        final View rv = (View) rhs;
        final VerticalViewPager.LayoutParams llp = (VerticalViewPager.LayoutParams) lv.getLayoutParams();
        final VerticalViewPager.LayoutParams rlp = (VerticalViewPager.LayoutParams) rv.getLayoutParams();
        if (llp.isDecor != rlp.isDecor)
        {
            // Decor status is checked first: a decor view still sorts after a non-decor view at
            // childIndex 0.
            return llp.isDecor ? 1 : -1;
        }
        // Plain subtraction is used, so indices 2 and 5 give -3.
        return llp.childIndex - rlp.childIndex;
    }
}
