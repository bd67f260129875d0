/*
 * Converts a JSON array of game records into GameEntry objects in downloads, numbering each by its
 * place in the array.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.home.model.GameEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadListParser extends AbsSerializableEntity {
	public List<GameEntry> downloads;
	
	public DownloadListParser() {
		downloads = new ArrayList<GameEntry>();
	}
	
	/**
	 * rsp must be a JSONArray of objects; each call appends and numbering restarts, so a second
	 * call adds another entry of rank 1.
	 */
	@Override
	public void parse(Object rsp) {
		JSONArray array = (JSONArray) rsp;
		
		for (int i = 0; i < array.length(); i++) {
			GameEntry game = new GameEntry();
			
			JSONObject obj = array.optJSONObject(i);
			game.fid = obj.optInt("fid");
			game.kaid = obj.optInt("kaid");
			game.kuid = obj.optInt("kuid");
			// appSize and dateline are stored as received; unlike HomeParser, dateline is not
			// multiplied by 1000.
			game.appSize = obj.optLong("size");
			game.dateline = obj.optLong("dateline");
			game.name = obj.optString("subject");
			game.downloadUrl = obj.optString("downurl");
			game.type = obj.optString("gametype");
			game.iconUrl = obj.optString("icon");
			game.expectationCount = obj.optInt("exp");
			// 1-based position in the list
			game.rank = i + 1;
			
			downloads.add(game);
		}
	}


}
