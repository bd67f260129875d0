/*
 * Keeps request identity values (app key, publish id, IMEI, IMSI, time, nonce, extra params) in
 * static fields and turns them into HTTP header values and an MD5 signature. refreshNonce must run
 * before buildHeaders or signRequest, since it sets time and nonce and getSalt reads time
 * unchecked. getInstance must be called with a Context first, because both builders read the
 * package name from it. buildHeaders encodes the app key and package name with a salt, and
 * signRequest sorts all fields by key and hashes their concatenation.
 */
package com.baidu.tryplaybox.sdk.net;

import android.content.Context;

import com.baidu.tryplaybox.sdk.TryplayBoxWall;
import com.baidu.tryplaybox.sdk.utils.CryptoUtils;
import com.baidu.tryplaybox.sdk.utils.Logger;
import com.baidu.tryplaybox.sdk.utils.StringUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 请求头构造与采集工具
 */
public final class RequestSigner {

	private static final String TAG = BaseRequest.class.getSimpleName();

	/**
	 * App Context
	 */
	private static Context appContext;

	/**
	 * AppKey
	 */
	private static String appKey = "";
	/**
	 * 发布站ID
	 */
	private static String publishId = "";
	/**
	 * IMEI
	 */
	private static String imei = "";
	/**
	 * IMSI
	 */
	private static String imsi = "";
	/**
	 * nonce
	 */
	private static String nonce;
	/**
	 * 时间 秒
	 */
	private static String time = null;
	
	/**
	 * 36 characters, 0-9 then A-Z, used as the nonce alphabet.
	 */
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * Extra key/value pairs, created lazily by putParam and read only by paramsToJson.
	 */
	private static HashMap params;

	private static RequestSigner instance;

	private RequestSigner(Context context) {
		appContext = context;
	}

	/**
	 * The first caller's Context is kept for good; Context arguments on later calls are ignored.
	 */
	public static synchronized RequestSigner getInstance(Context context) {
		if (instance == null) {
			instance = new RequestSigner(context);
		}
		return instance;
	}

	public static void refreshNonce() {

		// Whole seconds since the epoch, e.g. 1700001234; getSalt later takes its last four
		// digits.
		time = String.valueOf(System.currentTimeMillis() / 1000);

		Random r = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// Each of the 12 positions is picked uniformly from the 36 DIGITS characters.
		for (int i = 0; i < 12; ++i) {
			sb.append(DIGITS[r.nextInt(DIGITS.length)]);
		}
		nonce = sb.toString();
		sb.toString();
		getSalt();
	}

	public static synchronized void setAppKey(String mAppKey) {
		RequestSigner.appKey = mAppKey;
	}

	/**
	 * Null keys, blank keys, the literal key "null" and null values are dropped silently; a
	 * repeated key overwrites the earlier value.
	 */
	public static synchronized void putParam(String key, String value) {
		if (params == null)
			params = new HashMap();

		if (!(StringUtils.isEmptyOrNull(key) || value == null)) {
			params.put(key, value);
		}
	}

	public static String getPublishId() {
		return publishId;
	}

	public static synchronized void setPublishId(String publishId) {
		RequestSigner.publishId = publishId;
	}

	public static synchronized void clearParams() {
		if (params != null)
			params.clear();
	}

	public static synchronized void setImei(String imei) {
		RequestSigner.imei = imei;
	}

	/**
	 * Builds a single-quoted object such as {'a':'1','b':'2'}, with pairs in HashMap iteration
	 * order and no escaping of quotes; unset or empty params give "".
	 */
	public static String paramsToJson() {
		StringBuffer json = new StringBuffer("");

		if (params == null || params.isEmpty())
			return json.toString();

		json.append("{");

		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry map = (Map.Entry) it.next();
			String key = (String) map.getKey();
			String value = (String) map.getValue();

			json.append("'").append(key).append("'");
			json.append(":");
			json.append("'").append(value).append("',");
		}

		// Drops the comma left after the last pair.
		json.deleteCharAt(json.length() - 1);
		json.append("}");

		return json.toString();
	}

	public static synchronized void setImsi(String imsi) {

		RequestSigner.imsi = imsi;

	}

	/**
	 * time 后四位+nonce 12位
	 */
	protected static String getSalt() {
		StringBuilder sb = new StringBuilder();
		// E.g. time "1700001234" gives "1234", so the salt is "1234" plus the 12-character nonce,
		// 16 characters. A null or shorter-than-four time throws here.
		String timeLast = time.substring(time.length() - 4);
		return sb.append(timeLast).append(nonce).toString();
	}

	/**
	 * 设置时间
	 */
	private static void setTime(String time) {
		RequestSigner.time = time;
	}

	/**
	 * 构造Header
	 */
	protected static HashMap buildHeaders() {

		HashMap headersMap = new HashMap();

		StringBuffer sb = new StringBuffer();

		// Any exception, e.g. no Context set through getInstance, is printed, and the map is
		// returned with only the entries added before it.
		try {

			// Resulting value: Android_<publishId>_<version>_<imei>_<time>_<nonce>_<model>.
			sb.append("Android_");
			sb.append(publishId).append("_");
			sb.append(TryplayBoxWall.getSDKVersionCode()).append("_");
			sb.append(imei).append("_");
			sb.append(time).append("_");
			sb.append(nonce).append("_");
			sb.append(android.os.Build.MODEL);
			headersMap.put("APPAGENT", sb.toString());
			headersMap.put("APPKEY", CryptoUtils.encode(appKey, getSalt()));
			headersMap.put("IMSI", imsi);

			headersMap.put("APPAGENT", sb.toString());
			headersMap.put("P", CryptoUtils.encode(appContext.getPackageName(), getSalt()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headersMap;
	}

	/**
	 * 生成12位nonce值，字符取自0-9、A-Z
	 */
	private static String generateNonce() {
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 12; i++) {
			sb.append(DIGITS[random.nextInt(DIGITS.length)]);
		}
		RequestSigner.nonce = sb.toString();
		return sb.toString();
	}

	private static String getAppKey() {
		return appKey;
	}

	private static String getImei() {
		return imei;
	}

	private static String getImsi() {
		return imsi;
	}

	private static String getTime() {
		return time;
	}

	/**
	 * 按key升序拼接参数后取MD5作为签名
	 */
	public final String signRequest(com.loopj.android.http.RequestParams requestParams) {

		StringBuffer sb = new StringBuffer();

		try {
			// The comparator uses String.compareTo, so keys sort by character code, e.g. imei,
			// imsi, package_name, plat, publishid, time, version.
			TreeMap treemap = new TreeMap(new SignKeyComparator(this));
			treemap.put("plat", "Android");
			treemap.put("version", TryplayBoxWall.getSDKVersionCode() + "");
			treemap.put("imei", imei);
			treemap.put("time", time);
			treemap.put("publishid", publishId);
			treemap.put("package_name", appContext.getPackageName());
			treemap.put("imsi", imsi);

			// Request params go into the same map, so a param named like a fixed field, e.g.
			// "time", replaces that field's value; eq > 0 skips pieces with no '=' or an empty
			// key.
			if (requestParams != null) {
				// the stock RequestParams exposes its key=value pairs only through toString();
				// values are escaped ("&" -> "{:chr38:}") when put, so "&" splits them safely
				String[] pairs = requestParams.toString().split("&");
				for (int i = 0; i < pairs.length; i++) {
					int eq = pairs[i].indexOf('=');
					if (eq > 0) {
						treemap.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
					}
				}
			}

			treemap.toString();
			// Pairs are joined with no separator, e.g. "imei=xyzimsi=...", and the MD5 of that
			// whole string is the signature.
			for (Iterator iterator = treemap.keySet().iterator(); iterator.hasNext();) {
				Object key = iterator.next();
				sb.append(key).append("=").append(treemap.get(key));
			}
			Logger.info(TAG, "request sign：" + sb.toString());
			Logger.info(TAG, "request MD5(sign)：" + CryptoUtils.md5(sb.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On an exception the MD5 covers only what was appended before it.
		return CryptoUtils.md5(sb.toString());
	}

	/**
	 * Returns a map with the headers under "header" and a signature computed without request
	 * params under "sign"; on failure, whatever was put before it.
	 */
	public final HashMap buildRequestMap() {

		HashMap dataMap = null;

		try {
			dataMap = new HashMap();

			HashMap headerMap = RequestSigner.buildHeaders();
			dataMap.put("header", headerMap);
			String sign = signRequest(null);
			dataMap.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataMap;
	}

}
