/*
 * Pages a fixed list of prebuilt views through a ViewPager: instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key, destroyItem removes it again,
 * and isViewFromObject matches the two by identity.
 */
package com.du91.mobilegameforum.smiley.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) view);
		pViewPager.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The default keeps every page where it is, so replacing entries in the list does not
		// refresh pages already shown.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		ViewPager pViewPager = ((ViewPager) view);
		pViewPager.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}
