package com.du91.mobilegameforum;

/**
 * The layouts TabLinePageIndicator inflates.
 */
public final class LayoutIds {
    /** The row the tabs go in. */
    public static final int tabContainerLayout = R.layout.vpi_tab_line_container;
    /** The row holding the line under the selected tab. */
    public static final int lineLayout = R.layout.vpi_tab_line;
    /** One tab: a TextView. */
    public static final int tabItemLayout = R.layout.vpi_tab_line_item;

    private LayoutIds() {
    }
}
