/*
 * Worker thread that sends one multipart POST: each caller parameter as its own text field, then
 * the file. It reports total size, cumulative progress and the final result to the listener
 * through the handler. The Authorization header carries the account token. Status 1 carries the
 * response body, and status 3 carries a failure message built from the response code or the
 * exception.
 */
package com.du91.mobilegameforum.net;

import android.os.Handler;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import static com.du91.mobilegameforum.net.FileUploader.BOUNDARY;
import static com.du91.mobilegameforum.net.FileUploader.logDebug;
import static com.du91.mobilegameforum.net.FileUploader.postResult;

final class MultipartUploadThread extends Thread {
	final Handler handler;
	final String url;
	final String fileKey;
	final File file;
	/**
	 * Raw map: keys and values are cast to String when written, so any other type throws
	 * ClassCastException, which the catch blocks below do not handle.
	 */
	final Map params;
	final UploadListener listener;

	MultipartUploadThread(Handler handler, String url, String fileKey, File file, Map params, UploadListener listener) {
		this.handler = handler;
	    this.url = url;
	    this.fileKey = fileKey;
	    this.file = file;
	    this.params = params;
	    this.listener = listener;
	}
	
	@Override
	public final void run() {
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		InputStream is = null;
		try {
			URL urlObj = new URL(url);
			// 连接
			conn = (HttpURLConnection) urlObj
					.openConnection();
			conn.setReadTimeout(50000);
			conn.setConnectTimeout(50000); 
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");// 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
					+ BOUNDARY);
			
			String token = AccountManager.instance().getToken();
			// A missing token or the literal string "null" becomes empty, giving the header value
			// OAuth usertoken="".
			if (token == null || "null".equalsIgnoreCase(token)) {
				token = "";
			}
			conn.setRequestProperty("Authorization", new StringBuilder()
			.append("OAuth usertoken=\"").append(token).append("\"")
			.toString());
			
			out = new DataOutputStream(conn.getOutputStream());

			//parameters
			if (params != null && params.size() > 0) {
				Iterator iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = "";
					String value = "";
					StringBuffer stringBuffer = new StringBuffer();
					key = (String) iterator.next();
					value = (String) params.get(key);
					// Each field part is a boundary line, a disposition header, a blank line, then
					// the value. getBytes uses the platform default charset.
					stringBuffer.append("--").append(BOUNDARY).append("\r\n");
					stringBuffer.append("Content-Disposition: form-data; name=\"")
							.append(key).append("\"\r\n\r\n");
					stringBuffer.append(value).append("\r\n");
					logDebug(key + "=" + stringBuffer + "##");
					out.write(stringBuffer.toString().getBytes());
				}
			}
			
			// file
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("--").append(BOUNDARY).append("\r\n");
			stringBuffer.append("Content-Disposition:form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName() + "\"\r\n");
			stringBuffer.append("Content-Type:").append(FileUploader.getMimeType(file))
					.append("\r\n");
			// The blank line ends the file part's headers; the raw file bytes follow directly.
			stringBuffer.append("\r\n");
			logDebug(file.getName() + "=" + stringBuffer.toString() + "##");
			out.write(stringBuffer.toString().getBytes());
			in = new FileInputStream(file);
			
			// send total
			if (listener != null) {
				// Posted before any file bytes are written; the runnable reads file.length() when
				// it runs on the handler thread.
				handler.post(new MultipartTotalRunnable(listener, file));
			}
			
			int bytes = 0;
			int length = 0;
			byte[] bufferOut = new byte[2048];
			while ((length = in.read(bufferOut)) != -1) {
				// bytes is cumulative, so a 5000-byte file read in full buffers reports 2048,
				// 4096, then 5000, one post per chunk.
				bytes += length;
				out.write(bufferOut, 0, length);
				out.flush();
				
				// handle progress
				if (listener != null) {
					handler.post(new MultipartProgressRunnable(listener, bytes));
				}
			}
			
			in.close();
			// The CRLF ends the file content, and the boundary with a trailing "--" closes the
			// multipart body.
			out.write("\r\n".getBytes());
			byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
			out.write(end_data);
			out.flush();
			out.close();
			
			// getResponseCode waits for the server's reply. Only 200 counts as success; any other
			// code, including other 2xx codes, is reported as status 3.
			int code = conn.getResponseCode();
			logDebug("response code:" + code);
			if (code == 200) {
				is = conn.getInputStream();
				StringBuffer sb1 = new StringBuffer();  
		        int ss = 0;  
		        // Reads one byte at a time and turns each byte into one char, so only single-byte
		        // text comes through unchanged.
		        while ((ss = is.read()) != -1) {  
		        	sb1.append((char) ss);  
		        }
				// send result
				postResult(handler, listener, 1, sb1.toString());
				logDebug("body:" + sb1.toString());
				is.close();
			} else {
				// send result
				postResult(handler, listener, 3, "上传失败：code=" + code);
			}
			conn.disconnect();
		} 
		catch (MalformedURLException e) {
			// send result
			e.printStackTrace();
			postResult(handler, listener, 3, "上传失败：error=" + e.getMessage());
		}
		catch (IOException e) {
			// send result
			e.printStackTrace();
			postResult(handler, listener, 3, "上传失败：error=" + e.getMessage());
		}
		finally {
			// On the success path these streams are already closed, and closing them again is
			// silent. disconnect runs whether or not an exception occurred.
			IoUtils.closeSilently(in);
			IoUtils.closeSilently(out);
			IoUtils.closeSilently(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
}
