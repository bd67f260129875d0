/*
 * Builds an AuthProtocol request for a game's details, keyed by exactly one of kaid, fid or kuid
 * depending on the factory used. Each factory adds its key and a simple flag, and the reply is
 * parsed into GameInfo.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.GameInfo;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GameViewRequest extends AuthProtocol {
	private GameViewRequest(Context context) {
		super(context, "http://api.gameforum.example/sy/game/view");
	}

	public static GameViewRequest createByKaid(Context context, int kaId) {
		GameViewRequest request = new GameViewRequest(context);
		// A lookup by kaid always asks for simple=1, with no option for the full form.
		request.addIntParam("kaid", kaId);
		request.addIntParam("simple", 1);
		return request;
	}

	public static GameViewRequest createByFid(Context context, int fid, boolean isSimple) {
		GameViewRequest request = new GameViewRequest(context);
		request.addIntParam("fid", fid);
		// isSimple is sent as 1 for true and 0 for false, and the kuid factory below does the
		// same.
		request.addIntParam("simple", isSimple ? 1 : 0);
		return request;
	}

	public static GameViewRequest createByKuid(Context context, int kuid, boolean isSimple) {
		GameViewRequest request = new GameViewRequest(context);
		request.addIntParam("kuid", kuid);
		request.addIntParam("simple", isSimple ? 1 : 0);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) throws JSONException {
		GameInfo model = new GameInfo();
		model.parse(json);
		return model;
	}

}
