/*
 * Marks indicators that follow a ViewPager through its page-change callbacks.
 */
package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
