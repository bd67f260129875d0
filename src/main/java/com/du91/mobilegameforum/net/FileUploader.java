/*
 * Starts file uploads and holds the helpers shared by the three upload threads. Each public method
 * checks that the file exists, logs the request and starts one worker thread. The workers all use
 * BOUNDARY, getMimeType, logDebug and postResult, and the signed worker also uses encodeParams.
 * Results come back through a Handler created on the caller's thread, so every listener callback
 * runs there.
 */
package com.du91.mobilegameforum.net;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class FileUploader {

	/**
	 * Generated once when the class loads, so every request in the process uses this same boundary
	 * in both its Content-Type header and its body.
	 */
	static final String BOUNDARY = UUID.randomUUID().toString();

	static String getMimeType(File f) {
		String mimetype = "application/octet-stream";
		if (f != null && f.exists()) {
			String fileName = f.getName();
			// With no dot, lastIndexOf returns -1 and the whole name becomes the suffix. Matching
			// is case-sensitive: "a.jpg" gives application/x-jpg, but "a.JPG" and "photo" fall
			// back to octet-stream.
			String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
			if ("bmp".equals(prefix)) {
				mimetype = "application/x-bmp";
			} else if ("gif".equals(prefix)) {
				mimetype = "image/gif";
			} else if ("img".equals(prefix)) {
				mimetype = "application/x-img";
			} else if ("jpe".equals(prefix) || "jpeg".equals(prefix)) {
				mimetype = "image/jpeg";
			}
			else if ("jpg".equals(prefix)) {
				mimetype = "application/x-jpg";
			}
			else if ("png".equals(prefix)) {
				mimetype = "application/x-png";
			}
		}
		return mimetype;
	}

	
	/**
	 * The three fixed pairs (openid, OS release, API level) always come first, followed by the
	 * caller's entries in map iteration order. A null or empty map yields only the fixed three,
	 * URL-encoded with the given charset.
	 */
	static String encodeParams(Map<String, String> params, String charset) {
		List<BasicNameValuePair> innerParams = new ArrayList<BasicNameValuePair>();
		innerParams.add(new BasicNameValuePair("openid", "10006"));
		innerParams.add(new BasicNameValuePair("ware", Build.VERSION.RELEASE));
		innerParams.add(new BasicNameValuePair("apilevel", String
				.valueOf(Build.VERSION.SDK_INT)));
		
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				String value = params.get(key);
				innerParams.add(new BasicNameValuePair(key, value));
			}
		}
		
		return URLEncodedUtils.format(innerParams, charset);
	}
	
	/**
	 * With no listener the result is dropped. Otherwise the callback runs later on the handler's
	 * thread, not on the caller's stack.
	 */
	static void postResult(Handler handler, UploadListener listener, int code, String message) {
		if (listener != null) {
			handler.post(new ResultRunnable(listener, code, message));
		}	
	}
	
	static void logDebug(String msg) {
		Log.i(FileUploader.class.getSimpleName(), msg);
	}
	
	/***
	 * 上传文件
	 */
	public static void upload(String urlStr, String fileKey, File file, UploadListener listener){
		// new Handler() binds to the current thread's Looper, so the caller's thread must have
		// one, such as the main thread.
		final Handler handler = new Handler();
		
		// A missing file is still reported through the handler with status 2, so the listener
		// hears about it asynchronously and no thread is started.
		if (file == null || !file.exists()) {
			postResult(handler, listener, 2, "文件不存在");
			return;
		}
		
		logDebug("请求的URL=" + urlStr);
		logDebug("请求的fileKey=" + fileKey);
		logDebug("请求的fileName=" + file.getName());
		
		new PlainUploadThread(handler, urlStr, fileKey, file, listener).start();
	}
	/***
	 * 上传文件
	 */
	public static void uploadSigned(String urlStr, String fileKey, File file, Map<String, String> param, UploadListener listener){
		final Handler handler = new Handler();
		
		if (file == null || !file.exists()) {
			postResult(handler, listener, 2, "文件不存在");
			return;
		}
		
		logDebug("请求的URL=" + urlStr);
		logDebug("请求的fileKey=" + fileKey);
		logDebug("请求的param=" + param);
		logDebug("请求的fileName=" + file.getName());
		
		new SignedParamUploadThread(handler, urlStr, fileKey, file, param, listener).start();
	}
	
	/***
	 * 上传文件
	 */
	public static void uploadMultipart(String urlStr, String fileKey, File file, Map<String, String> param, UploadListener listener){
		final Handler handler = new Handler();
		
		if (file == null || !file.exists()) {
			postResult(handler, listener, 2, "文件不存在");
			return;
		}
		
		logDebug("请求的URL=" + urlStr);
		logDebug("请求的fileKey=" + fileKey);
		logDebug("请求的fileName=" + file.getName());
		
		// Here the caller's params become plain form fields, not signature input.
		new MultipartUploadThread(handler, urlStr, fileKey, file, param, listener).start();
	}
}
