package com.du91.mobilegameforum.lib.viewpagerindicator;

import android.view.View;

/**
 * Shows the page whose position a TabLinePageIndicator tab carries as its tag.
 */
final class TabClickListener implements View.OnClickListener {
    final TabLinePageIndicator indicator;

    TabClickListener(TabLinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        indicator.viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
    }
}
