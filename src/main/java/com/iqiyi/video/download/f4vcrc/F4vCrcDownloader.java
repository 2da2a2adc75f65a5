/*
 * Fetches the CRC checksum file for one F4V section over HTTP and checks the section's already
 * downloaded data against it in 2 MiB (2097152-byte) blocks. The outcome goes to the
 * F4vCrcListener. run drives the whole job: it retries downloadCrcFile, compares the parsed file
 * length with the section size, calls verifyLocalData, then picks a callback. cancel may be called
 * from another thread; it stops the shared ConnectionChecker that gates both loops and releases
 * the in-flight request. errorCode is written by verifyLocalData and run, and read by run to
 * choose the failure path.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.engine.http.ApnCheckor;
import org.velreren.basecore.engine.http.HttpRequestAdapter;
import org.velreren.basecore.engine.http.HttpRequestBean;

import tv.pps.jnimodule.localserver.F4vSection;

import com.iqiyi.video.download.crc.CrcCache;
import com.iqiyi.video.download.crc.CrcFile;
import com.iqiyi.video.download.crc.CrcFileHelper;
import com.iqiyi.video.download.status.DownloadStatusHelper;
import com.iqiyi.video.download.network.check.ConnectionChecker;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;

/**
 * F4V文件下载校验文件任务
 *
 */
public class F4vCrcDownloader implements Runnable {
	private Context context = null;
	private String url;
	private F4vSection section;
	private int index;
	private F4vCrcListener callback;
	private ConnectionChecker controller;
	/**
	 * Volatile because cancel reads it from another thread while downloadCrcFile assigns it and
	 * later sets it to null.
	 */
	private volatile HttpRequestAdapter requestAdapter;
	/**
	 * "10000" marks a checksum mismatch found by verifyLocalData, "77777" a length mismatch and
	 * "88889" a failed download.
	 */
	String errorCode;
	private DownloadObject downloadObject;

	public F4vCrcDownloader(Context context, DownloadObject downloadObject, F4vSection section, int index, String url, F4vCrcListener callback) {
		this.context = context;
		this.downloadObject = downloadObject;
		this.section = section;
		this.index = index;
		this.url = url;
		this.callback = callback;
		// isRunning on this checker gates the retry loop in run and the block loop in
		// verifyLocalData; cancel stops it.
		controller = new ConnectionChecker(true);
	}

	/**
	 * 下载校验文件
	 */
	public CrcFile downloadCrcFile(F4vSection section, String url) {
		// Sections flagged as mp4 headers return null without making any request.
		if (section.getIsMp4Header() != 0) {
			Logger.log(CrcLogTag.TAG, "mp4头文件不需要下载校验文件...");
			return null;
		}
		InputStream inputStream = null;
		CrcFile crcFile = null;
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setApnTag(ApnCheckor.getCurrentUsedAPNTag(context));
		httpRequestBean.setRequestUrl(url);
		httpRequestBean.setMethod("GET");
		httpRequestBean.addHeader("Connection", "Keep-Alive");
		httpRequestBean.addHeader("User-Agent", Utility.getUserAgentInfo());
		httpRequestBean.setConnectionTimeout(10000);
		httpRequestBean.setSocketTimeout(10000);

		requestAdapter = new HttpRequestAdapter(httpRequestBean);

		try {
			int result = requestAdapter.request();
			// A nonzero code from request() is a failure, and null is returned.
			if (result != 0) {
				Logger.log(CrcLogTag.TAG, section.getFileId() + "下载校验文件失败" + result);
				return crcFile;
			}
			HttpResponse httpResponse = requestAdapter.getHttpResponse();
			if (httpResponse == null) {
				Logger.log(CrcLogTag.TAG, section.getFileId() + ":crc请求结果返回Null");
				return crcFile;
			}

			int responseCode = httpResponse.getStatusLine().getStatusCode();
			// Both 200 and 206 are accepted as a usable body.
			if (responseCode == HttpStatus.SC_OK
					|| responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
				Logger.log(CrcLogTag.TAG, section.getFileId() + "CRCFile 请求成功状态码："
						+ responseCode);

				inputStream = (InputStream) requestAdapter.getResponseData();
				if (inputStream == null) {
					Logger.log(CrcLogTag.TAG, section.getFileId()
							+ "CRC下载服务器响应没有内容，InputStream == null");
					return crcFile;
				}

				// The body is streamed in 1024-byte chunks to the file from createCrcFile, and
				// that file is then parsed into the CrcFile.
				File crcFileObj = CrcFileHelper.createCrcFile(section);
				FileOutputStream os = new FileOutputStream(crcFileObj);
				try {
					byte[] buffer = new byte[1024];
					int length;
					while ((length = inputStream.read(buffer)) != -1) {
						os.write(buffer, 0, length);
					}

					inputStream.close();
				} finally {
					os.close();
				}

				crcFile = CrcFileHelper.parseCrcFile(crcFileObj);
			} else {
				Logger.log(CrcLogTag.TAG, section.getFileId()
						+ "CRCFile 请求失败状态码：" + responseCode);
			}
		} catch (Exception e) {
			Logger.log(CrcLogTag.TAG, section.getFileId() + "CRCException:"
					+ e.getLocalizedMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.log(CrcLogTag.TAG, section.getFileId() + "CRCException:"
							+ e.getLocalizedMessage());
				}
			}
			// Nulling the field after release lets a later cancel skip the already released
			// adapter.
			requestAdapter.release();
			requestAdapter = null;
		}

		return crcFile;
	}

	public void cancel() {
		controller.stop();
		// Reads the volatile field once, so a concurrent reset to null between the check and the
		// call cannot cause a NullPointerException.
		HttpRequestAdapter adapter = requestAdapter;
		if (adapter != null) {
			adapter.release();
		}
	}

	public boolean verifyLocalData(CrcFile crcFile) {
		boolean result = false;
		long fileSize = new File(section.getSavePath()).length();
		// 已下载的数据长度（按2M块对齐）
		long totalDownloadSize = fileSize / 2097152L
				* 2097152L;
		if (section.getIsMp4Header() == 0) {
			int totalSize = (int) (totalDownloadSize / 2097152L);
			// This is the index of the last block verified earlier for this cache key and file id.
			int crcOffset = CrcCache.getInstance().getCrcOffset(
					CrcFileHelper.getCacheKey(section), section.getFileId());

			Logger.log(CrcLogTag.TAG, "check->" + "startSection-->"
					+ totalSize + ";" + "crcOffset-->"
					+ crcOffset);
			// Example: with totalSize 2 and crcOffset 1, blocks 0 and 1 are already verified, so
			// the check passes at once.
			if (crcOffset + 1 >= totalSize) {
				result = true;
				return result;
			}

			try {
				byte[] data = new byte[2097152];
				File file = new File(section.getSavePath());

				result = true;
				while (controller.isRunning() && crcOffset < totalSize) {
					// The file is reopened for each block and skipped to the block start; the
					// stored offset itself is re-verified first.
					InputStream in = new FileInputStream(file);
					int offset;
					try {
						in.skip(crcOffset * 2097152);
						offset = CrcFileHelper.readBlock(in, data);
					} finally {
						in.close();
					}

					long crcValue = CrcFileHelper.computeCrc(data, 0, offset);

					// Fails when there is no CRC list entry for this block or when the stored
					// value differs from the computed one.
					if (crcFile == null || crcOffset >= crcFile.getCrcList().size()
							|| ((Long) crcFile.getCrcList().get(crcOffset)).longValue() != crcValue) {
						Logger.log(CrcLogTag.TAG, section.getFileId()
								+ ":pre-" + (crcOffset + 1) + "/" + crcFile.getBlockCount()
								+ "校验失败！");
						result = false;
						errorCode = "10000";
						break;
					} else {
						Logger.log(CrcLogTag.TAG, section.getFileId()
								+ ":pre-" + (crcOffset + 1) + "/" + crcFile.getBlockCount()
								+ "校验成功！");
						result = true;
						// Progress is saved after each good block, so a later check resumes here
						// instead of rescanning from block 0.
						CrcCache.getInstance().saveCrcOffset(
								CrcFileHelper.getCacheKey(section),
								section.getFileId(), crcOffset);
						crcOffset++;
					}
				}
			} catch (FileNotFoundException e) {
				Logger.log(CrcLogTag.TAG, section.getFileId()
						+ ":FileNotFoundException" + e.getMessage());
				result = false;
			} catch (IOException e) {
				Logger.log(CrcLogTag.TAG, section.getFileId()
						+ ":IOException" + e.getMessage());
				result = false;
			} catch (Exception e) {
				Logger.log(CrcLogTag.TAG, section.getFileId()
						+ ":Exception" + e.getMessage());
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void run() {
		Logger.log(CrcLogTag.TAG, "开始为分段：" + section.getFileId() + "下载F4vCRC文件");
		CrcFile crcFile = null;
		int failLoad = 0;
		// The download runs only while the checker is running and fewer than 3 attempts have
		// failed; each failure, including the third, waits 1000 ms.
		while (controller.isRunning()
				&& failLoad < 3
				&& (crcFile = downloadCrcFile(section, url)) == null) { // 下载失败则重试，最多尝试3次
			failLoad++;
			Logger.log(CrcLogTag.TAG, section.getFileId()
					+ ":f4vcrc文件下载重试" + failLoad + "次");
			DownloadUtil.sleepForDuration(controller.isRunning(), 1000L);
		}
		if (crcFile != null) {
			// A length mismatch reports failure and returns before the CRC file is deleted.
			if (crcFile.getFileLength() != section.getFileSize()) {
				errorCode = "77777";
				DownloadStatusHelper.saveErrorCode(context, errorCode);
				Logger.log(CrcLogTag.TAG, section.getFileId()
						+ ":CRCFile 给的文件大小和F4vSection中的文件大小不一致！！！");
				Logger.log(CrcLogTag.TAG, "crcfile fileLength:"
						+ crcFile.getFileLength() + "\n"
						+ "F4vSection fileLength:"
						+ section.getFileSize());
				callback.onCrcFailure(null);
				return;
			}
			Logger.log(CrcLogTag.TAG, section.getFileId()
					+ ":从网络下载f4vcrc文件成功！");
			boolean result = verifyLocalData(crcFile);
			if (result) {
				Logger.log(CrcLogTag.TAG, "之前下载的数据校验成功!");
				callback.onCrcSuccess(crcFile);
			} else {
				Logger.log(CrcLogTag.TAG, "之前下载的数据校验失败!");
				// Only a checksum mismatch passes the CrcFile on and sets segidx from the save
				// path; other failures pass null.
				if (errorCode != null
						&& errorCode.equals("10000")) {
					downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
					callback.onCrcFailure(crcFile);
				} else {
					callback.onCrcFailure(null);
				}
			}
		} else {
			// Reached when every attempt returned null or the checker stopped before any attempt
			// succeeded.
			Logger.log(CrcLogTag.TAG, section.getFileId()
					+ ":本地没有crc文件，从网络下载f4vcrc文件失败！");
			errorCode = "88889";
			DownloadStatusHelper.saveErrorCode(context, errorCode);
			callback.onCrcFailure(null);
		}
		// The downloaded CRC file is removed once a callback has been made.
		CrcFileHelper.deleteCrcFile(section);
	}
}
