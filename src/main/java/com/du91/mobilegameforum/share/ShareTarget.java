package com.du91.mobilegameforum.share;

/**
 * Where a share goes; ShareUtils offers and handles them in this order.
 */
public enum ShareTarget {
	WeChat, WeChatMoments, QQ, QZone, Weibo, MMS
}
