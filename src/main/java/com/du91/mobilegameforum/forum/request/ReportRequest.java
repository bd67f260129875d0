/*
 * Builds an AuthProtocol report request carrying a message, an rtype string, an rid and a
 * report_select choice. The reply is not parsed into a model.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class ReportRequest extends AuthProtocol {
	private ReportRequest(Context context) {
		super(context, "http://api.gameforum.example/sy/forum/report");
	}

	/**
	 * Parameters are added here, after construction, so a request made with the bare constructor
	 * carries none.
	 */
	public static ReportRequest create(Context context, String message, String rtype, int rid, int reportSelect) {
		ReportRequest request = new ReportRequest(context);
		request.addEncodedParam("message", message);
		request.addEncodedParam("rtype", rtype);
		request.addIntParam("rid", rid);
		request.addIntParam("report_select", reportSelect);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) {return null;}

}
