/*
 * A pager adapter that shows the GuideActivity's pageViews list in a VerticalViewPager. It adds a
 * page's view when the page is instantiated and removes it when the page is destroyed.
 */
package com.du91.mobilegameforum;

import android.view.View;

import com.du91.mobilegameforum.view.PagerAdapterBase;
import com.du91.mobilegameforum.view.VerticalViewPager;

final class GuidePagerAdapter extends PagerAdapterBase {
    final GuideActivity activity;

    private GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    GuidePagerAdapter(GuideActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(View view, int position) {
        ((VerticalViewPager) view).removeView(activity.pageViews.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return (view == object);
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((VerticalViewPager) view).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
}
