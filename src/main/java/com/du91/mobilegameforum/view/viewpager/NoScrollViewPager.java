/*
 * A pager whose swiping can be switched off: once locked, it neither intercepts nor consumes touch
 * events, so they reach its children.
 */
package com.du91.mobilegameforum.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends CommonViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean scrollLocked = false;

	/**
	 * One-way: nothing in the class clears the flag again.
	 */
	public final void lockScroll()
	{
		scrollLocked = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0)
	{
		if (scrollLocked)
			return false;
		else
			return super.onInterceptTouchEvent(arg0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0)
	{
		if (scrollLocked)
			return false;
		else
			return super.onTouchEvent(arg0);
	}

}
