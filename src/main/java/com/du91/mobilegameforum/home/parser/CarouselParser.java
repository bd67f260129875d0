/*
 * Builds Carousel objects from a JSON array of carousel records and appends them to carousels in
 * array order, attaching an OpenExt when an open_ext object is present.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.home.model.Carousel;
import com.du91.mobilegameforum.home.model.OpenExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarouselParser extends AbsSerializableEntity {
	public List<Carousel> carousels;
	
	public CarouselParser() {
		carousels = new ArrayList<Carousel>();
	}

	/**
	 * rsp must be a JSONArray whose elements are all objects; repeated calls keep appending to the
	 * same list.
	 */
	@Override
	public void parse(Object rsp) {
		JSONArray array = (JSONArray) rsp;
		
		for (int i = 0; i < array.length(); i++) {
			Carousel car = new Carousel();
			
			JSONObject obj = array.optJSONObject(i);
			car.carouselId = obj.optInt("carousel_id");
			car.title = obj.optString("title");
			car.desc = obj.optString("desc");
			car.imgUrl = obj.optString("img_url");
			car.openType = obj.optInt("open_type");
			
			// A missing or non-object open_ext leaves openExt null, so readers must check it
			// before use.
			JSONObject subObj = obj.optJSONObject("open_ext");
			if (subObj != null) {
				car.openExt = new OpenExt();
				car.openExt.id = subObj.optInt("id");
				car.openExt.title = subObj.optString("title");
				car.openExt.url = subObj.optString("url");
			}
			
			carousels.add(car);
		}
		
	}


	
}
