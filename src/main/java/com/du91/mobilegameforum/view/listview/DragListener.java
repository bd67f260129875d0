package com.du91.mobilegameforum.view.listview;

/**
 * Told by DragListview when the user pulls the list down past its header, and when the list
 * reaches its load-more footer.
 */
public interface DragListener {
	public void onPullDown();

	public void onPullUp();
}
