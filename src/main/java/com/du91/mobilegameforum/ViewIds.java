package com.du91.mobilegameforum;

/**
 * The views TabLinePageIndicator looks up in its layouts.
 */
public final class ViewIds {
    /** The line under the selected tab, in LayoutIds.lineLayout. */
    public static final int indicatorLine = R.id.vpi_indicator_line;

    private ViewIds() {
    }
}
