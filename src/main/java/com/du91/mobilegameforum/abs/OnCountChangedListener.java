package com.du91.mobilegameforum.abs;

/**
 * Description : 获取当前ListView的item个数
 */

public interface OnCountChangedListener
{

	/** 该方法通知当前ListView的item个数  */
	void onItemCountChanged(int itemCount);

}
