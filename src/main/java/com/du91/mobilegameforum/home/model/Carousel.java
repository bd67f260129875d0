/*
 * One carousel entry built by CarouselParser; openExt stays null when the response has no open_ext
 * object.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class Carousel extends BaseModel {
	public int carouselId;
	public String title;
	public String desc;
	public String imgUrl;
	public int openType;
	public OpenExt openExt;
}
