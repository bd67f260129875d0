/*
 * Forwards both an adapter change and an adapter invalidation to the pager's dataSetChanged, so
 * the pager treats the two signals the same way.
 */
package com.du91.mobilegameforum.view;

import android.database.DataSetObserver;

/**
 * @description ViewPager数据 监听器
 */
final class PagerDataObserver extends DataSetObserver
{

    /**
     * ViewPager
     */
    final VerticalViewPager viewPager;

    PagerDataObserver(VerticalViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    @Override
    public final void onChanged()
    {
        viewPager.dataSetChanged();
    }

    @Override
    public final void onInvalidated()
    {
        viewPager.dataSetChanged();
    }
}
