/*
 * Starts resumable voice downloads: the current size of the target file becomes the byte offset
 * for a RangeDownloadTask run on a shared pool. ProgressListener callbacks are delivered on the
 * main thread, either directly or through a lazily created handler.
 */
package com.du91.mobilegameforum.voice.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.du91.mobilegameforum.common.listener.ProgressListener;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 
 * 音频下载器 !!!注意，不要在UI线程执行下载!!!
 * 
 */
public class VoiceDownloader {

	// 回调函数
	ProgressListener listener = null;

	// 上下文
	Context context;
	/**
	 * Main-looper handler that worker threads use to post notifier runnables; created on first
	 * need by ensureHandler.
	 */
	Handler handler;

	// 下载队列
	private static ExecutorService executor;

	/**
	 * Shared by all tasks; the static block rebuilds it on a thread-safe connection manager,
	 * reusing the first client's params and scheme registry, because up to ten pool threads may
	 * use it at once.
	 */
	static HttpClient httpClient;

	static
	{
		httpClient = new DefaultHttpClient();
		HttpParams params = HttpUtils.createParams(httpClient);
		ClientConnectionManager mgr = httpClient.getConnectionManager();
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				params, mgr.getSchemeRegistry()), params);

		
		executor = Executors.newFixedThreadPool(10);
	}

	// 下载的资源
	String url;
	String path;

	/**
	 * 构造
	 * 
	 * @param c
	 * @param url
	 * @param targetPath
	 */
	public VoiceDownloader(Context c, String url, String targetPath)
	{
		// The application context is kept, not the one passed in.
		context = c.getApplicationContext();
		this.url = url;
		this.path = targetPath;
	}

	final void ensureHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	static boolean isMainThread() {
		Looper my = Looper.myLooper();
		// Plain worker threads have no looper, so myLooper returns null and this is false.
		return my != null && my == Looper.getMainLooper();
	}

	/**
	 * 在主线程通知下载失败
	 */
	final void notifyFailure() {
		Logger.trace();
		// Failure reaches the listener as onReset then onFinish, always on the main thread.
		if (!isMainThread()) {
			ensureHandler();
			handler.post(new FailNotifier(this));
		} else {
			if (listener != null) {
				listener.onReset();
				listener.onFinish();
			}
		}
	}

	/**
	 * 开始下载
	 */
	public final void start() {
		// An empty URL does nothing, not even a failure callback.
		if (!TextUtils.isEmpty(url)) {
			Logger.trace();
			Logger.trace();

			if (!isMainThread()) {
				ensureHandler();
				handler.post(new StartNotifier(this));
			} else {
				if (listener != null) {
					listener.onDownloadStart();
				}
			}

			// The existing file length is the resume offset, e.g. 4096 bytes on disk requests
			// bytes=4096-; a negative length is reported as failure.
			long localSize = FileUtils.getFileLength(path);

			if (localSize < 0) {
				notifyFailure();
			} else {
				executor.execute(new RangeDownloadTask(this, localSize));
			}
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}

}
