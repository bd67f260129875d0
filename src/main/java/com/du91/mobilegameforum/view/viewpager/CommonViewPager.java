/*
 * A ViewPager that keeps all adapter pages alive by raising its offscreen page limit whenever an
 * adapter is set.
 */
package com.du91.mobilegameforum.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 
 * 解决offscreenLimit问题
 * 
 */
public class CommonViewPager extends ViewPager{

	public CommonViewPager(Context context) {
		super(context);
	}

	public CommonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/*将offscreenPageLimit设为PagerAdapter的个数减一，
	 * 使viewpager的非当前不可见view也缓存在内存中
	 */
	@Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter is called here, so it must be non-null; with 5 pages the limit becomes 4.
        this.setOffscreenPageLimit(adapter.getCount() - 1);
    }

}
