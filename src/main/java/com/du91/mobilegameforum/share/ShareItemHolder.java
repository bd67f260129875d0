/*
 * Holds the six slot views of one share page so getView can find them again from the view tag.
 */
package com.du91.mobilegameforum.share;

import android.view.View;

final class ShareItemHolder {
	
	// 所属的适配器
	final ShareGridAdapter adapter;

	/**
	 * 每个项目的View定义
	 */
	public View item1, item2, item3, item4, item5, item6;

	ShareItemHolder(ShareGridAdapter owner) {
		adapter = owner;
	}

}
