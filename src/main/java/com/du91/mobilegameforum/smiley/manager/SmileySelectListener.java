/*
 * Receives the tapped cell's SmileyItem from SmileyPanelView, including padding and delete
 * entries.
 */
package com.du91.mobilegameforum.smiley.manager;

import com.du91.mobilegameforum.smiley.model.SmileyItem;

public interface SmileySelectListener {
	void onSmileySelected(SmileyItem smileyItem);
}
