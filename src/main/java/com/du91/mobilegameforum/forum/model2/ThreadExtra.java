/*
 * Reads a thread's tid, fid and the two ext values from a JSON object, each defaulting to 0 when
 * absent. parse declares no checked exception because it uses only opt reads.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class ThreadExtra extends AbsSerializableEntity {
	
	public int tid;
	public int fid;
	public int ext1;
	public int ext2;

	@Override
	public final void parse(final Object json) {
		JSONObject object = (JSONObject) json;
        tid = object.optInt("tid", 0);
        fid = object.optInt("fid", 0);
        ext1 = object.optInt("ext1", 0);
        ext2 = object.optInt("ext2", 0);
	}

}
