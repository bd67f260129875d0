/*
 * Builds an AuthProtocol vote request for thread tid. The chosen answer ids are joined into one
 * comma-separated pollanswers string, and the reply is not parsed into a model.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.ArrayList;

public final class VoteRequest extends AuthProtocol {

	private VoteRequest(Context context, int tid, ArrayList<Integer> answers) {
		super(context, "http://api.gameforum.example/sy/forum/vote");
		StringBuilder sb = new StringBuilder();
		// Commas go only between items, so answers 2, 5 and 7 become "2,5,7", and an empty list
		// sends an empty string.
		for (int i = 0; i < answers.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(answers.get(i));
		}
		addIntParam("tid", tid);
		addEncodedParam("pollanswers", sb.toString());
	}

	public static VoteRequest create(Context context, int tid, ArrayList<Integer> answers) {
		VoteRequest request = new VoteRequest(context, tid, answers);
		return request;
	}

	/**
	 * Always returns null, because no model is built from the reply.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
