/*
 * A radio group listener that maps each toolbar button to a page index, stores the index in
 * activity.selectedIndex and moves mainViewPager to that page.
 */
package com.du91.mobilegameforum;

import android.widget.RadioGroup;

import com.du91.mobilegameforum.lib.util.DateUtils;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.toolbar_home_btn:
                activity.selectedIndex = 0;
                break;
            case R.id.toolbar_gift_btn:
                activity.selectedIndex = 1;
                break;
            case R.id.toolbar_community_btn:
                // Choosing the community tab stamps "welfare_time" with the current time, hides
                // the discover red dot and refreshes the badges.
                activity.selectedIndex = 2;
                AppConfig.put("welfare_time", DateUtils.now());
                MainActivity.hideDiscoverRedDot(activity);
                MainActivity.refreshBadges(activity);
                break;
            case R.id.toolbar_welfare_btn:
                activity.selectedIndex = 3;
            default:
                break;
        }
        // An id not listed above keeps the previous selectedIndex, so the pager stays on, or
        // returns to, that page.
        activity.mainViewPager.setCurrentItem(activity.selectedIndex);
    }
}
