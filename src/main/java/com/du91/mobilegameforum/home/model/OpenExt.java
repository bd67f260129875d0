/*
 * Extra target data for a Carousel, present only when the response includes an open_ext object.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class OpenExt extends BaseModel{
	public int id;
	public String title;
	public String url;
}
