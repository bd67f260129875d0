package com.du91.mobilegameforum;

/**
 * Styled-attribute sets read by the app's custom views.
 */
public final class Styleable {
    /** PageLoadLayout: index 0 = showLoadingIndicator (boolean, default true). */
    public static final int[] PAGE_LOAD_LAYOUT = R.styleable.PageLoadLayout;
}
