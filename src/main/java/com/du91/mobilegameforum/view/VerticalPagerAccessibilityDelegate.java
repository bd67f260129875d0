/*
 * Exposes the vertical pager to accessibility services. It reports the pager's class name and
 * marks the pager scrollable when there is more than one page. It offers forward and backward
 * scrolling only where a neighbouring page exists, and carries out those actions by moving
 * currentItem one page.
 */
package com.du91.mobilegameforum.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * @description 垂直ViewPager的无障碍代理类，支持上下翻页的无障碍操作
 */
final class VerticalPagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
    /**
     * 垂直ViewPager
     */
    final VerticalViewPager viewPager;

    VerticalPagerAccessibilityDelegate(VerticalViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(host, event);
        // Reports VerticalViewPager as the event's class, so services see the pager rather than a
        // generic view.
        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
    {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        info.setScrollable(viewPager.adapter != null && viewPager.adapter.getCount() > 1);
        // With 3 pages, item 0 offers only forward, item 1 offers both directions and item 2
        // offers only backward; a null adapter offers neither.
        if (viewPager.adapter != null && viewPager.currentItem >= 0 && viewPager.currentItem < viewPager.adapter.getCount() - 1)
        {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (viewPager.adapter != null && viewPager.currentItem > 0 && viewPager.currentItem < viewPager.adapter.getCount())
        {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args)
    {
        // The base delegate gets the first chance, and actions it handles are not processed again
        // here.
        if (super.performAccessibilityAction(host, action, args))
        {
            return true;
        }
        switch (action)
        {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
            {
                // Bounds are checked again because the page may have changed since the node info
                // was built.
                if (viewPager.adapter != null && viewPager.currentItem >= 0
                        && viewPager.currentItem < viewPager.adapter.getCount() - 1)
                {
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                }
            }
                break;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
            {
                if (viewPager.adapter != null && viewPager.currentItem > 0
                        && viewPager.currentItem < viewPager.adapter.getCount())
                {
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                    return true;
                }
            }
                break;
            default:
                break;
        }
        // An unknown action, or a scroll past the first or last page, returns false to report the
        // action as unhandled.
        return false;
    }
}
