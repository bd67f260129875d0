/*
 * Plain data for one grid cell; padding entries leave every field null or zero.
 */
package com.du91.mobilegameforum.smiley.model;

public final class SmileyItem {
	/**
	 * 表情代码
	 */
	public String code;

	/**
	 * 表情的资源名
	 */
	public String resName;

	/**
	 * 表情的图片资源Id
	 */
	public int resId;

}
