/*
 * Uploads one task's file as a raw octet-stream POST, with the user id, upload id and file name in
 * the query string. run blocks for the whole upload, while cancel can be called from another
 * thread; the two share the cancelled flag and the live connection. Results go to the manager as
 * UploadCallback: start failure code 1 when the file is missing, paused on cancel, failure 9 for a
 * non-200 answer, failure 8 for other I/O errors, and success otherwise.
 */
package com.iqiyi.video.upload.ppq;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传一个任务的文件：以 HTTP POST 发到上传服务（ApiHost.getUploadHost() + "upload"），
 * 边发边报告进度；结果交给 UploadCallback（UploadManager）。
 * 错误码：1 文件不存在，6 被取消（暂停），8 网络错误，9 服务器错误。
 */
public class UploadWorker {
	private static final String TAG = "UploadWorker";
	private static final int BUFFER_SIZE = 64 * 1024;

	private final UploadManager manager;
	private final UploadTask task;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public UploadWorker(UploadManager manager, UploadTask task) {
		this.manager = manager;
		this.task = task;
	}

	/**
	 * The flag stops the copy loop between buffers. Disconnecting breaks a write or read that is
	 * blocked, and the catch turns the resulting IOException into onUploadPaused because cancelled
	 * is already set.
	 */
	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	public void run() {
		UploadCallback callback = manager;
		String path = task.getFilePath();
		File file = TextUtils.isEmpty(path) ? null : new File(path);
		// A blank path, a directory or a missing file fails with code 1 before onUploadStarted is
		// called.
		if (file == null || !file.isFile()) {
			callback.onStartFailed(manager, this, task, 1);
			return;
		}
		callback.onUploadStarted(manager, this, task);
		InputStream in = null;
		try {
			String url = ApiHost.getUploadHost() + "upload?uid=" + encode(UploadConfig.getUid())
					+ "&upload_id=" + encode(task.getUploadId())
					+ "&file_name=" + encode(file.getName());
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			connection = c;
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setConnectTimeout(10000);
			c.setReadTimeout(30000);
			c.setRequestProperty("Content-Type", "application/octet-stream");
			// Fixed-length mode streams the body instead of buffering the whole file in memory, so
			// the bytes written must add up to this length.
			c.setFixedLengthStreamingMode(file.length());
			long total = file.length();
			long sent = 0;
			long lastReport = 0;
			in = new FileInputStream(file);
			OutputStream out = c.getOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				sent += n;
				long now = System.currentTimeMillis();
				// lastReport starts at 0, so the first buffer always reports; after that there is
				// at most one report per second. Example: 640 KB sent of a 1 MB file gives
				// progress 0.625.
				if (now - lastReport >= 1000) {
					lastReport = now;
					task.setProgress(total == 0 ? 1f : (float) sent / total);
					callback.onUploadProgress(manager, this, task);
				}
			}
			out.close();
			// A cancel that comes after the last buffer still reports paused, before any response
			// is read.
			if (cancelled) {
				callback.onUploadPaused(manager, this, task);
				return;
			}
			int code = c.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Logger.log(TAG, "upload answer " + code);
				callback.onUploadFailed(manager, this, task, 9);
				return;
			}
			String body = readAll(c.getInputStream());
			String fileId = null;
			try {
				JSONObject json = new JSONObject(body);
				JSONObject data = json.optJSONObject("data");
				// file_id is taken from the data object when there is one, else from the top
				// level. A missing or unparsable id leaves the task's file id as it was, and the
				// upload still counts as a success.
				fileId = (data != null ? data : json).optString("file_id", null);
			} catch (Exception e) {
				Logger.log(TAG, "bad upload answer");
			}
			if (!TextUtils.isEmpty(fileId)) {
				task.setFileId(fileId);
			}
			task.setProgress(1f);
			callback.onUploadSuccess(manager, this, task);
		} catch (IOException e) {
			if (cancelled) {
				callback.onUploadPaused(manager, this, task);
			} else {
				Logger.log(TAG, "upload failed: " + e.getMessage());
				callback.onUploadFailed(manager, this, task, 8);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
			// The field is cleared before disconnecting, so a later cancel finds no connection to
			// close.
			HttpURLConnection c = connection;
			connection = null;
			if (c != null) {
				c.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Null becomes an empty parameter value rather than the text "null".
	 */
	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return value;
		}
	}
}
