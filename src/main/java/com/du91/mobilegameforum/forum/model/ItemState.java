/*
 * Mutable per-row state for a list item: its position, the LinearLayout it uses as a container,
 * and whether it is expanded.
 */
package com.du91.mobilegameforum.forum.model;

import android.widget.LinearLayout;

public final class ItemState {

	private int position;
	private LinearLayout container;
	/**
	 * Rows start collapsed until setExpanded(true) is called.
	 */
	private boolean expanded = false;

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setContainer(LinearLayout layout) {
		container = layout;
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final LinearLayout getContainer() {
		return container;
	}

}
