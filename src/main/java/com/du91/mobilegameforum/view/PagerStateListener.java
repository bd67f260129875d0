package com.du91.mobilegameforum.view;

/**
 * A pager tab under a collapsing header: asked whether its list is at the top, and told the
 * header offset.
 */
public interface PagerStateListener {
	public boolean isListAtTop();
	public void scrollToOffset(int offset, boolean smooth);
}
