/*
 * Sends a request either straight through HttpManager.post or, when the caller asks for caching,
 * by submitting a CacheRequestTask to a five-thread pool. Either way the reply goes through
 * CachingResponseHandler, so successful bodies are stored in a file named by hashing the full URL.
 * A database row keyed by that URL records when the body was saved. readCache serves a file only
 * while that row is younger than the given age and deletes the file otherwise.
 */
package com.du91.mobilegameforum.lib.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import com.du91.mobilegameforum.lib.http.HttpRequestHandle;
import com.du91.mobilegameforum.lib.http.HttpRequestParams;
import com.du91.mobilegameforum.lib.store.db.DbManager;
import com.du91.mobilegameforum.lib.store.table.UrlCacheTable;
import com.du91.mobilegameforum.lib.util.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;

/**
 * 本类负责具体的http请求分发，以及缓存操作
 */
public final class RequestDispatcher {

	/** 缓存的内存数据 */
	private static LinkedHashMap<String, SoftReference<String>> memoryCache = new LinkedHashMap<String, SoftReference<String>>(
			20);
	/** 线程池 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * 分发请求
	 * 
	 * @param context
	 *            当前的context
	 * @param shouldCache
	 *            是否需要缓存
	 * @param url
	 *            请求的url
	 * @param ek
	 *            带参数的完整url
	 * @param headers
	 *            请求的附加头部
	 * @param params
	 *            请求的参数
	 * @param listener
	 *            请求的回调
	 * @return 分发请求的句柄 {@link RequestHandle}
	 */
	public static SparseArray<RequestHandle> dispatch(Context context,
			boolean shouldCache, String url, String ek, Header[] headers,
			HttpRequestParams params, StringResponseListener listener) {
		SparseArray<RequestHandle> requestHandles = new SparseArray<RequestHandle>(
				1);
		// A cleared context sends nothing; the returned array is then empty.
		if (context != null) {
			// The constant comparison always holds, so shouldCache alone picks the branch; the
			// cached path returns at once with a handle wrapping the pool's Future.
			if (shouldCache && 60000L > 1000L) {
				FutureRequestHandle requestHandle = new FutureRequestHandle();
				Future<?> handle = executor
						.submit(new CacheRequestTask(context, url, ek, headers, params,
								listener, requestHandles));
				requestHandle.setFuture(handle);
				requestHandles.append(0, requestHandle);
			} else {
				sendRequest(context, url, ek, headers, params, listener,
						requestHandles);
			}
		}
		return requestHandles;
	}

	/**
	 * 获取缓存文件的路径
	 * 
	 * @param url
	 *            请求的url
	 * @return 缓存文件的路径
	 */
	static String getCacheFilePath(Context context, String url) {
		// Hashing the full URL gives one file per distinct query. The directory is the internal
		// cache when external storage is not mounted, the app's external cache plus request on API
		// 8 and later, and a path built by hand below that.
		String fileName = HashUtils.hash(url);
		String dir;
		if (!Environment.getExternalStorageState().equals("mounted")) {
			dir = context.getCacheDir().getAbsolutePath();
		} else if (Build.VERSION.SDK_INT >= 8) {
			dir = context.getExternalCacheDir().getPath() + File.separator
					+ "request";
		} else {
			dir = Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/" + context.getPackageName()
					+ "/cache/request/";
		}
		return dir + File.separator + fileName;
	}

	/**
	 * 从文件中读取缓存
	 * 
	 * @param fileName
	 *            文件名
	 * @return 缓存的数据
	 */
	private static String readFile(final String fileName) {
		// Stays empty when the file is missing or reading fails, so callers see the same value as
		// for no cache.
		String data = "";
		File file = new File(fileName);

		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// available() on a local file is taken as its length and read in one call.
				int l = fis.available();
				byte[] buffer = new byte[l];
				fis.read(buffer);
				data = EncodingUtils.getString(buffer, "UTF-8");
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fis = null;
				}
			}
		}

		return data;
	}

	/**
	 * 在数据库中更新或添加缓存记录
	 * 
	 * @param urlKey
	 *            缓存对应的url
	 * @param sourceType
	 *            记录的source_type
	 */
	static void saveCacheRecord(Context context, String urlKey,
			String sourceType) {
		Cursor cursor = null;
		try {
			cursor = DbManager.getInstance().queryByUrlKey(context, urlKey);
			// An existing row is updated, so each URL key keeps one row; failures are printed and
			// swallowed.
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("source_type", sourceType);
				values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
				DbManager.getInstance().update(context, UrlCacheTable.class,
						values, "url_key=?", new String[] { urlKey });
			} else {
				ContentValues values = new ContentValues();
				values.put("url_key", urlKey);
				values.put("source_type", sourceType);
				values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
				DbManager.getInstance().insert(context, UrlCacheTable.class,
						values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 将数据写入缓存文件，已有的文件先删除
	 * 
	 * @param fileName
	 *            文件名
	 * @param data
	 *            写入的数据
	 */
	static void writeFile(String fileName, String data) {
		// Any earlier file is removed before writing; I/O errors and a null data or parent are
		// printed and swallowed.
		deleteFile(fileName);
		File file = new File(fileName);
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				file.createNewFile();
				fos = new FileOutputStream(file);
				fos.write(data.getBytes());
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 读取缓存的数据
	 * 
	 * @param fileName
	 *            本地缓存文件的文件名
	 * @param expired
	 *            缓存的过期时间
	 * @return 缓存的数据
	 */
	static String readCache(Context context, String url, String fileName,
			long expired) {

		String data = "";

		Cursor cursor = null;
		try {
			// 如果数据库中有数据
			DbManager updateM = DbManager.getInstance();
			cursor = updateM.queryByUrlKey(context, url);
			// With no row the result is empty even if a file exists.
			if (cursor.moveToFirst()) {
				// Age is now minus the saved timestamp: with expired 60000, a 90000 ms old entry
				// deletes the file and returns empty, while a 30000 ms old one is read; the row is
				// left in place.
				Long timestamp = cursor.getLong(cursor
						.getColumnIndex("timestamp"));
				// 超时直接删除该文件
				if ((System.currentTimeMillis() - timestamp) > expired)
					deleteFile(fileName);
				else
					data = readFile(fileName);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * 连接服务器，真实发送请求
	 * 
	 * @param context
	 *            当前的context
	 * @param url
	 *            请求的url
	 * @param ek
	 *            带参数的完整url，用作缓存的key
	 * @param headers
	 *            请求的附加头部
	 * @param params
	 *            请求的参数
	 * @param listener
	 *            请求的返回处理
	 * @param requestHandles
	 *            返回的句柄
	 */
	static void sendRequest(Context context, String url, String ek,
			Header[] headers, HttpRequestParams params,
			StringResponseListener listener, SparseArray<RequestHandle> requestHandles) {
		HttpManager httpManager = HttpManager.getInstance();

		// Every direct send is wrapped for saving too, so success is cached even when shouldCache
		// was false. post returns null when building the entity fails, and that null is stored at
		// key 0.
		HttpRequestHandle asyncResult = httpManager.post(url, headers, params,
				new CachingResponseHandler(context, ek, listener));

		requestHandles.append(0, asyncResult);
	}

	/**
	 * 删除缓存的本地文件
	 * 
	 * @param fileName
	 *            被删除的文件名
	 */
	static void deleteFile(final String fileName) {
		File f = new File(fileName);
		// Missing files are ignored and the delete result is not checked.
		if (f.exists()) {
			f.delete();
		}
	}
}
