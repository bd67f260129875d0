package com.du91.mobilegameforum;

/**
 * The resources MiserableTabPageIndicator styles its tabs with.
 */
public final class TabResources {
    public static final int tabTextColor = R.color.vpi_tab_text_color;
    public static final int tabBackgroundFirst = R.drawable.vpi_tab_bg_first;
    public static final int tabBackgroundMiddle = R.drawable.vpi_tab_bg_middle;
    public static final int tabBackgroundLast = R.drawable.vpi_tab_bg_last;
    /** The tip mark shown at a tab's right. */
    public static final int tabIndicatorDrawable = R.drawable.vpi_tab_tip;

    private TabResources() {
    }
}
