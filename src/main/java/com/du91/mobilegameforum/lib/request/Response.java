/*
 * Result given to callbacks; createFailure sets ret -1 and an empty string body, leaving the other
 * fields at their defaults.
 */
package com.du91.mobilegameforum.lib.request;

/**
 * 接口返回结果
 */
public final class Response<T> {
	public int ret;
	public String msg;
	public int stime;
	public String skey;
	public int newpm;
	public T body;

	public static Response createFailure() {
		Response response = new Response();
		response.ret = -1;
		response.body = "";
		return response;
	}
}
