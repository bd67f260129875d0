/*
 * Worker thread that sends one multipart POST: a signed "token" field, then the file. It reports
 * total size, cumulative progress and the result through the handler. The signed value is built
 * only from fixed device fields, never from caller parameters. An HTTP 200 posts status 1 with the
 * body decoded as UTF-8; any other code, or a URL or I/O error, posts status 3.
 */
package com.du91.mobilegameforum.net;

import android.os.Build;
import android.os.Handler;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.EncodeUtils;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import static com.du91.mobilegameforum.net.FileUploader.BOUNDARY;
import static com.du91.mobilegameforum.net.FileUploader.logDebug;
import static com.du91.mobilegameforum.net.FileUploader.postResult;

final class PlainUploadThread extends Thread {
	final Handler handler;
	final String url;
	final String fileKey;
	final File file;
	final UploadListener listener;

	PlainUploadThread(Handler handler, String url, String fileKey, File file, UploadListener listener) {
		this.handler = handler;
	    this.url = url;
	    this.fileKey = fileKey;
	    this.file = file;
	    this.listener = listener;
	}
	
	@Override
	public final void run() {
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			URL urlObj = new URL(url);
			// 连接
			conn = (HttpURLConnection) urlObj.openConnection();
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
			
			// A missing token or the literal string "null" becomes empty, giving the header value
			// OAuth usertoken="".
			String token = AccountManager.instance().getToken();
			if (token == null || "null".equalsIgnoreCase(token)) {
				token = "";
			}
			conn.setRequestProperty("Authorization", new StringBuilder()
			.append("OAuth usertoken=\"").append(token).append("\"")
			.toString());
			
			out = new DataOutputStream(conn.getOutputStream());
			
			StringBuilder sourceBuilder = new StringBuilder();
			// Same three fields, in the same order, as FileUploader.encodeParams, but joined by
			// hand without URL encoding, e.g. openid=10006&ware=<release>&apilevel=<sdk>.
			sourceBuilder.append("openid").append("=").append("10006").append("&")
			.append("ware").append("=").append(Build.VERSION.RELEASE).append("&")
			.append("apilevel").append("=").append(String.valueOf(Build.VERSION.SDK_INT));


			SignKeys sKey = SignKeys.getInstance();
			// The derived key becomes the prefix of the field value. The plain key is only passed
			// to EncodeUtils.encode together with the source string.
			String mKey = sKey.getDerivedKey(KeyType.apikey);
			String skey = sKey.getKey(KeyType.apikey);
			String source = sourceBuilder.toString();
			StringBuilder builder = new StringBuilder();
			String encode = EncodeUtils.encode(source, skey);


			builder.append(mKey).append(encode);
			StringBuffer tokenBuffer = new StringBuffer();
			String key = builder.toString();
			// The field value written here is the derived key followed directly by the encoded
			// source, with no separator.
			tokenBuffer.append("--").append(BOUNDARY).append("\r\n");
			tokenBuffer.append("Content-Disposition: form-data; name=\"").append("token")
					.append("\"\r\n");
			tokenBuffer.append("Content-Type: text/plain; charset=utf-8\r\n");// 参数头设置完以后需要两个换行，然后才是参数内容
			tokenBuffer.append("\r\n").append(key).append("\r\n");
			logDebug("token=" + tokenBuffer + "##");
			out.write(tokenBuffer.toString().getBytes());
			
			// file
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("--").append(BOUNDARY).append("\r\n");
			// The file part names the form field after fileKey and sends the file's own name.
			// getMimeType picks its Content-Type from the suffix.
			stringBuffer.append("Content-Disposition:form-data; name=\"" + fileKey + "\"; filename=\""
					+ file.getName() + "\"\r\n");
			stringBuffer.append("Content-Type:").append(FileUploader.getMimeType(file)).append("\r\n");
			stringBuffer.append("\r\n");
			logDebug(file.getName() + "=" + stringBuffer.toString() + "##");
			out.write(stringBuffer.toString().getBytes());
			in = new FileInputStream(file);
			
			// send total
			if (listener != null) {
				// Posted before any file bytes are written; the runnable reads file.length() when
				// it runs on the handler thread.
				handler.post(new PlainTotalRunnable(listener, file));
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
					handler.post(new PlainProgressRunnable(listener, bytes));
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
			// code is reported as status 3.
			int code = conn.getResponseCode();
			logDebug("response code:" + code);
			if (code == 200) {
				InputStream is = conn.getInputStream();
				// The whole body is collected before decoding, so a multi-byte UTF-8 character
				// split across two 4096-byte reads still decodes correctly.
				byte[] bufferIn = new byte[4096];
				int byteLen = 0;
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
		finally {
			// On the success path these streams are already closed, and closing them again is
			// silent. disconnect runs whether or not an exception occurred.
			IoUtils.closeSilently(in);
			IoUtils.closeSilently(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
}
