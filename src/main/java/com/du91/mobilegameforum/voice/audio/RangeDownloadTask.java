/*
 * Downloads the owner's URL into its target path on a worker thread, resuming from a given byte
 * offset with an HTTP Range request. run checks the status code and the Content-Range header,
 * works out the total size, then copies the stream in 1024-byte chunks through a ChunkFileWriter.
 * Each listener call is either made directly when already on the main thread or posted there
 * through the owner's handler. Each failure branch shown ends in owner.notifyFailure, after
 * draining the body or closing the writer where one exists.
 */
package com.du91.mobilegameforum.voice.audio;

import android.text.TextUtils;

import com.du91.mobilegameforum.download.file.ChunkFileWriter;
import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * 从指定的offset下载
 * 
 * 
 */
final class RangeDownloadTask implements Runnable {
	final VoiceDownloader owner;

	private long offset = 0;

	// 这里是获取的文件的总大小，用于校验
	private long contentLength = -1;

	/**
	 * 构造器
	 * 
	 * @param offset
	 */
	public RangeDownloadTask(VoiceDownloader parent, long offset) {
		this.owner = parent;

		// 保存from offset
		this.offset = offset;
		// Configures the shared static client with the owner's context each time a task is built.
		HttpUtils.setupClient(parent.context, VoiceDownloader.httpClient);

	}

	/**
	 * 校验Content-Range,判断返回的流实际是从offset开始的，并计算出contentLength，作校验用 尤其是当offset=0时
	 * 
	 * @param headers
	 * @return
	 */
	private boolean checkContentRange(Header[] headers) {
		Logger.trace();
		// A response without Content-Range is accepted only when starting from zero; a resumed
		// request needs the header to show where the returned bytes begin.
		if ((headers == null || headers.length <= 0) && offset == 0) {
			return true;
		}
		if ((headers == null || headers.length <= 0) && offset > 0) {
			return false;
		}

		// Only the first header containing "bytes" decides; other headers are skipped, and none
		// matching means a mismatch.
		for (int i = 0; i < headers.length; i++) {

			String head = headers[i].getValue();

			if (head.indexOf("bytes") >= 0) {
				// Pulls out every number, e.g. "bytes 100-499/500" gives 100, 499, 500:
				// contentLength becomes 500 and the check passes only if offset is 100.
				Matcher matcher = Pattern.compile("\\d+").matcher(head);

				List<Long> result = new ArrayList<Long>(3);

				while (matcher.find()) {
					result.add(Long.parseLong(matcher.group()));
				}

				if (result.size() <= 3) {
					// 获取总长度
					contentLength = result.get(result.size() - 1).longValue();

					// 本次的起始位置 是否和offset相等
					return offset == result.get(0).longValue();
				} else {
					return false;
				}
			}
		}
		return false;
	}

	public final void run() {
		Logger.trace();

		// An empty URL or the literal text "null" ends the task with no callback at all.
		if (TextUtils.isEmpty(owner.url) || owner.url.equalsIgnoreCase("null")) {
			return;
		}

		// 去掉url中的空格、换行等字符
		Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(owner.url);
		// Strips all whitespace and writes the result back to the owner, so later reads of
		// owner.url see the cleaned value.
		owner.url = m.replaceAll("");

		String httpUrl = owner.url;
		ChunkFileWriter writer = null;
		try {
			HttpGet request = new HttpGet(httpUrl);
			if (offset > 0) {
				Logger.trace();
				// Open-ended range asking for everything from offset to the end.
				request.addHeader("Range", "bytes=" + offset + "-");
			}

			HttpResponse response = VoiceDownloader.httpClient.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();
			if ((statusCode >= 200) && (statusCode < 300)) {
				Logger.trace();

				boolean validDl = true;
				// 校验Content-Range
				if (!checkContentRange(response.getHeaders("Content-Range"))) {
					// On a range mismatch the body is drained, failure is reported and nothing is
					// written.
					validDl = false;
					Logger.debug(
							VoiceDownloader.class.getSimpleName(),
							"Rang dismatch");
					// 不合格则忽略流中数据
					entity.consumeContent();
					owner.notifyFailure();
				}

				// 校验合格，则开始读流
				if (validDl) {
					long total = contentLength;
					// 获取不到Content-Range的情况
					if (total < 0) {
						long c = entity.getContentLength();
						if (c < 0) {
							total = Long.MAX_VALUE;
						} else {
							total = c + offset;
						}
					}

					int chunkBufferLength = 1024;
					byte[] buffer = new byte[chunkBufferLength];

					long loaded = offset;
					Logger.trace();
					// Off the main thread the initial progress is posted through the handler; on
					// it, the listener is called directly.
					if (!VoiceDownloader.isMainThread()) {
						owner.ensureHandler();
						owner.handler.post(new ProgressNotifier(owner, loaded,
								total));
					} else {
						if (owner.listener != null) {
							owner.listener.onProgress(loaded, total);
						}
					}

					// The writer is created with the resume offset before any byte is read.
					writer = new ChunkFileWriter(owner.path, this.offset);

					// Starting percentage; the total > 0 check keeps a zero total from dividing by
					// zero here.
					int previousProgress = total > 0 ? (int) (loaded * 100 / total) : 0;
					int currentProgress = 0;

					InputStream responseStream = entity.getContent();
					int readBytes = -1;
					while (-1 != (readBytes = responseStream.read(buffer))) {

						// A failed write drains the rest of the body, closes the file and stops
						// with a failure.
						if (!writer.write(buffer, readBytes)) {
							Logger.trace();
							// 不合格则忽略流中数据
							entity.consumeContent();

							writer.close();
							owner.notifyFailure();
							return;
						}

						loaded += readBytes;

						// With an unknown total no percentage can be computed, so progress is
						// reported after every chunk.
						if (total == Long.MAX_VALUE) {
							Logger.trace();
							if (!VoiceDownloader.isMainThread()) {
								owner.ensureHandler();
								owner.handler.post(new ProgressNotifier(
										owner, loaded, total));
							} else {
								if (owner.listener != null) {
									owner.listener.onProgress(loaded, total);
								}
							}
						} else {
							currentProgress = (int) (loaded * 100 / total);
							// Reports only when the whole percentage rises, e.g. with total
							// 1,024,000 and full 1024-byte reads, one call per ten chunks.
							if (currentProgress - previousProgress > 0) {

								Logger.trace();
								if (!VoiceDownloader.isMainThread()) {
									owner.ensureHandler();
									owner.handler.post(new ProgressNotifier(
											owner, loaded, total));
								} else {
									if (owner.listener != null) {
										owner.listener.onProgress(loaded,
												total);
									}
								}

								// 回调更新进度

								previousProgress = currentProgress;
							}
						}
					}

					// 下载结束，则先关闭文件IO
					if (writer.close()) {
						// 下载结束并且文件IO全部完毕，通知结束
						Logger.trace();
						// Completion is reported only after the file closes successfully: a final
						// total/total progress, then onCancel and onFinish.
						if (!VoiceDownloader.isMainThread()) {
							owner.ensureHandler();
							owner.handler.post(new ProgressNotifier(owner,
									total, total));
						} else {
							if (owner.listener != null) {
								owner.listener.onProgress(total, total);
							}
						}
						
					Logger.trace();
					if (!VoiceDownloader.isMainThread()) {
							owner.ensureHandler();
							owner.handler.post(new DoneNotifier(owner));
						} else {
							if (owner.listener != null) {
								owner.listener.onCancel();
								owner.listener.onFinish();
							}
						}
					} else {
						// A failed close counts as a failed download.
						owner.notifyFailure();
						return;
					}

				}
			} else {
				Logger.trace();
				// A non-2xx status drains the body and reports failure.
				Logger.debug(
						VoiceDownloader.class.getSimpleName(),
						"Http Code:" + statusCode);

				// 不合格则忽略流中数据
				entity.consumeContent();
				owner.notifyFailure();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Protocol and IO errors close any open writer before reporting failure.
			if (writer != null) {
				writer.close();
			}
			owner.notifyFailure();
		} catch (IOException e) {
			e.printStackTrace();
			if (writer != null) {
				writer.close();
			}
			owner.notifyFailure();
		}
	}
}
