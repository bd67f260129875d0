/*
 * Reads a thread's tid and fid from a JSON object, each defaulting to 0 when the key is missing or
 * not numeric.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class ThreadRef extends AbsSerializableEntity {
	
	public int tid;
	public int fid;

	@Override
	public final void parse(final Object json) {
		JSONObject object = (JSONObject) json;
        tid = object.optInt("tid", 0);
        fid = object.optInt("fid", 0);
	}

}
