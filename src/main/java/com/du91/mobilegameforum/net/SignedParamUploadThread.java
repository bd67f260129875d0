/*
 * Worker thread that sends one multipart POST: a "token" field signed over the caller's parameters
 * plus fixed device fields, then the file. It reports total size, cumulative progress and the
 * result through the handler. Caller parameters are not sent as separate fields; they reach the
 * server only through the signature input. An HTTP 200 posts status 1 with the UTF-8 body; other
 * codes and URL or I/O errors post status 3.
 */
package com.du91.mobilegameforum.net;

import android.os.Handler;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import static com.du91.mobilegameforum.net.FileUploader.BOUNDARY;
import static com.du91.mobilegameforum.net.FileUploader.logDebug;
import static com.du91.mobilegameforum.net.FileUploader.postResult;

final class SignedParamUploadThread extends Thread {
	final Handler handler;
	final String url;
	final String fileKey;
	final File file;
	/**
	 * Raw map, passed unchecked to encodeParams, which expects String keys and values.
	 */
	final Map params;
	final UploadListener listener;

	SignedParamUploadThread(Handler handler, String url, String fileKey, File file, Map params, UploadListener listener) {
		this.handler = handler;
	    this.url = url;
	    this.fileKey = fileKey;
	    this.file = file;
	    this.params = params;
	    this.listener = listener;
	}
	
	@Override
	public final void run() {
		try {
			URL urlObj = new URL(url);
			// 连接
			HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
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
			
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			
			// Source is the URL-encoded query from encodeParams: the fixed openid, ware and
			// apilevel pairs first, then the caller's params. A null map signs only the fixed
			// pairs.
			String source = FileUploader.encodeParams(params, "utf-8");
			SignKeys sKey = SignKeys.getInstance();
			String mKey = sKey.getDerivedKey(KeyType.apikey);
			String skey = sKey.getKey(KeyType.apikey);
			
			String sign = EncodeUtils.encode(source, skey);
			logDebug("请求的上传参数mKey=" + mKey);
			logDebug("请求的上传参数source=" + source);
			logDebug("请求的上传参数encode=" + sign);
			
			StringBuilder builder = new StringBuilder();
			// The field value is the derived key followed directly by the signature, with no
			// separator.
			builder.append(mKey).append(sign);
					
			StringBuffer tokenBuffer = new StringBuffer();
			String key = builder.toString();
			tokenBuffer.append("--").append(BOUNDARY).append("\r\n");
			tokenBuffer.append("Content-Disposition: form-data; name=\"").append("token")
					.append("\"\r\n");
			tokenBuffer.append("Content-Type: text/plain; charset=utf-8\r\n");// 参数头设置完以后需要两个换行，然后才是参数内容
			tokenBuffer.append("\r\n").append(key).append("\r\n");
			logDebug("token=" + tokenBuffer + "##");
			out.write(tokenBuffer.toString().getBytes());
			
			// file
			StringBuffer stringBuffer = new StringBuffer();
			// The file part names the form field after fileKey and sends the file's own name.
			// getMimeType picks its Content-Type from the suffix.
			stringBuffer.append("--").append(BOUNDARY).append("\r\n");
			stringBuffer.append("Content-Disposition:form-data; name=\"" + fileKey + "\"; filename=\""
					+ file.getName() + "\"\r\n");
			stringBuffer.append("Content-Type:").append(FileUploader.getMimeType(file)).append("\r\n");
			stringBuffer.append("\r\n");
			logDebug(file.getName() + "=" + stringBuffer.toString() + "##");
			out.write(stringBuffer.toString().getBytes());
			InputStream in = new FileInputStream(file);
			
			// send total
			if (listener != null) {
				// Posted before any file bytes are written; the runnable reads file.length() when
				// it runs on the handler thread.
				handler.post(new SignedTotalRunnable(listener, file));
			}
			
			int bytes = 0;
			int length = 0;
			byte[] bufferOut = new byte[2048];
			// If reading the file or writing the body fails, this block closes the file and drops
			// the connection, then rethrows. The outer catch then posts status 3.
			try {
			while ((length = in.read(bufferOut)) != -1) {
				// bytes is cumulative, so a 5000-byte file read in full buffers reports 2048,
				// 4096, then 5000.
				bytes += length;
				out.write(bufferOut, 0, length);
				out.flush();
				
				// handle progress
				if (listener != null) {
					handler.post(new SignedProgressRunnable(listener, bytes));
				}
			}
			} catch (IOException e) {
				conn.disconnect();
				in.close();
				throw e;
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
			// code is reported as status 3.
			int code = conn.getResponseCode();
			logDebug("response code:" + code);
			if (code == 200) {
				InputStream is = conn.getInputStream();
				byte[] bufferIn = new byte[4096];
				int byteLen = 0;
				// The whole body is collected before decoding, so a multi-byte UTF-8 character
				// split across reads still decodes correctly.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while ((byteLen = is.read(bufferIn)) != -1) {
					baos.write(bufferIn, 0, byteLen);
				}
				baos.flush();
				// send result
				postResult(handler, listener, 1, baos.toString("UTF-8"));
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
	}
	
}
