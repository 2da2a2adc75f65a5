/*
 * Downloads one APK described by a DownloadAPK over HTTP to its file path, resuming from the bytes
 * already on disk with a Range request. onPreExecute checks free storage, the URL and the path,
 * and reports any failure to the callback. doInBackground runs downloadWithRetry, which calls
 * downloadToFile up to 30 times until one call returns true and turns network exceptions into
 * error codes. onPostExecute then reports completion or an error code to the callback. The shared
 * apk object carries state between these steps: errorCode, totalSize, completeSize, speed and the
 * exception text in params, while cancellation is polled through the inherited cancelled flag.
 */
package com.iqiyi.video.download.apk;

import android.text.TextUtils;

import com.iqiyi.video.download.task.AsyncLoadTask;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import com.iqiyi.video.download.util.StorageChecker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.appstore.DownloadAPK;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class ApkDownloadTask extends AsyncLoadTask<Void, Void, Boolean> {
	final ApkDownloadTaskCallback listener;
	private DownloadAPK apk;

	public ApkDownloadTask(ApkDownloadTaskCallback apkdownloadtaskcallback, DownloadAPK downloadapk)
	{
		listener = apkdownloadtaskcallback;
		apk = downloadapk;
		// Clears the error code so that onPostExecute's empty check sees only codes set by this
		// run; apk must be non-null because it is dereferenced here.
		apk.errorCode = "";
	}

	/**
	 * Builds "pos:" plus the label, CRLF and the stack trace, using empty text for a null label or
	 * trace, then logs it and stores it in apk.params under KEY_EXCEPTION_INFO. Each call
	 * overwrites the previous entry, so only the latest exception is kept.
	 */
	private void recordException(String position, Throwable throwable)
	{
		String stackTrace = DownloadUtil.getStackTraceString(throwable);
		String pos = position;
		if (position == null)
			pos = "";
		String trace = stackTrace;
		if (stackTrace == null)
			trace = "";
		String info = (new StringBuilder()).append("pos:").append(pos).append("\r\n").append(trace).toString();
		Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("error = ").append(info).toString());
		apk.params.put("KEY_EXCEPTION_INFO", info);
	}

	/**
	 * Calls downloadToFile until it returns true, with no pause between attempts; a false return
	 * or a caught exception just starts the next attempt. After 30 attempts, or as soon as the
	 * cancelled flag is seen, it throws a new ConnectException whose cause is the last caught
	 * exception (null if none was thrown), and doInBackground counts that as a failure.
	 */
	private void downloadWithRetry()
		throws Exception
	{
		int attempt = 0;
		Exception lastException = null;
		while (true)
		{
			int nextAttempt = attempt + 1;
			// attempt counts the finished tries: on the 30th pass attempt is 29 so the body runs,
			// and the next check with attempt 30 stops the loop.
			if (attempt >= 30 || cancelled.get())
				break;
			try
			{
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u5F00\u59CB\u7B2C").append(nextAttempt).append("\u6B21\u6267\u884C\u4E0B\u8F7D\u4EFB\u52A1").toString());
				if (downloadToFile())
				{
					Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u6210\u529F\u7ED3\u675F\u7B2C").append(nextAttempt).append("\u6B21\u6267\u884C\u4E0B\u8F7D\u4EFB\u52A1").toString());
					return;
				}
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u5931\u8D25\u7ED3\u675F\u7B2C").append(nextAttempt).append("\u6B21\u6267\u884C\u4E0B\u8F7D\u4EFB\u52A1").toString());
			}
			catch (ConnectException connectexception)
			{
				// ConnectException is a subclass of SocketException, so it must be caught first.
				// Both, like UnknownHostException, set ERROR_1 while a network is reported and
				// ERROR_4 when the status is OFF.
				lastException = connectexception;
				if (NetWorkTypeUtils.getNetworkStatus(listener.context) != NetworkStatus.OFF)
					apk.errorCode = "ERROR_1";
				else
					apk.errorCode = "ERROR_4";
				recordException("ConnectException", connectexception);
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u4E0B\u8F7D\u6587\u4EF6\u53D1\u751F\u5F02\u5E38\u7C7B\u578BConnectException:").append(apk.errorCode).toString());
			}
			catch (SocketException socketexception)
			{
				lastException = socketexception;
				if (NetWorkTypeUtils.getNetworkStatus(listener.context) != NetworkStatus.OFF)
					apk.errorCode = "ERROR_1";
				else
					apk.errorCode = "ERROR_4";
				recordException("SocketException", socketexception);
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u4E0B\u8F7D\u6587\u4EF6\u53D1\u751F\u5F02\u5E38\u7C7B\u578BSocketException:").append(apk.errorCode).toString());
			}
			catch (UnknownHostException unknownhostexception)
			{
				lastException = unknownhostexception;
				if (NetWorkTypeUtils.getNetworkStatus(listener.context) != NetworkStatus.OFF)
					apk.errorCode = "ERROR_1";
				else
					apk.errorCode = "ERROR_4";
				recordException("UnknownHostException", unknownhostexception);
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u4E0B\u8F7D\u6587\u4EF6\u53D1\u751F\u5F02\u5E38\u7C7B\u578BUnknownHostException:").append(apk.errorCode).toString());
			}
			catch (Exception exception)
			{
				// Every other exception sets ERROR_3, including IO failures while creating or
				// writing the file.
				lastException = exception;
				Logger.log("APKJavaDownloadTask", "\u4E0B\u8F7D\u6587\u4EF6\u53D1\u751F\u5F02\u5E38\u7C7B\u578B:ERROR_3");
				apk.errorCode = "ERROR_3";
				recordException("Exception", exception);
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u4E0B\u8F7D\u6587\u4EF6\u53D1\u751F\u5F02\u5E38:").append(exception.getMessage()).toString());
			}
			attempt = nextAttempt;
		}
		// Retries exhausted or cancelled
		ConnectException connectexception = new ConnectException();
		connectexception.initCause(lastException);
		throw connectexception;
	}

	/**
	 * Returns true when the file is judged complete, when cancelled, or when the stream ends.
	 * Returns false with errorCode set on a status other than 200/206 or a missing content length.
	 * Exceptions propagate to downloadWithRetry after the finally block closes the streams and
	 * disconnects.
	 */
	private boolean downloadToFile()
		throws Exception
	{
		File file = new File(apk.fileAbsPath);
		if (!file.exists())
		{
			File parent = new File(file.getParent());
			if (!parent.exists() && parent.mkdirs())
				Logger.log("APKJavaDownloadTask", "\u521B\u5EFA\u4E0B\u8F7Dapk\u7684\u4FDD\u5B58\u76EE\u5F55\u6210\u529F\uFF01");
			// Creates the empty file so its length can be read below as the resume offset.
			file.createNewFile();
		}
		// Bytes already on disk; the download resumes from here
		long downloaded = 0L;
		if (file.exists())
		{
			Logger.log("APKJavaDownloadTask", "DownloadTaskForJava saveFile create  success!");
			long length = file.length();
			// A file of exactly totalSize bytes counts as finished without any network request.
			if (apk.totalSize > 0L && apk.totalSize == length)
			{
				Logger.log("APKJavaDownloadTask", "DownloadTaskForJava apk file is exist and download_size==totalsize!");
				apk.completeSize = length;
				return true;
			}
			downloaded = length;
			// With totalSize unknown (0), the bytes on disk cannot be checked against anything, so
			// the file is deleted and the download restarts at 0; the output stream later
			// recreates the file.
			if (apk.totalSize == 0L && length > 0L)
			{
				file.delete();
				Logger.log("APKJavaDownloadTask", "DownloadTaskForJava apk file is exist and db is not exist!!");
				downloaded = 0L;
			}
		} else
		{
			Logger.log("APKJavaDownloadTask", "DownloadTaskForJava saveFile create fail!");
		}
		Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u4E0B\u8F7Dapk\u7684\u540D\u79F0\uFF1A").append(apk.name).append(" and \u4E0B\u8F7D\u5730\u5740\uFF1A").append(apk.downloadUrl).append("\u4FDD\u5B58\u8DEF\u5F84\uFF1A").append(apk.fileAbsPath).toString());
		BufferedInputStream bufferedinputstream = null;
		FileOutputStream fileoutputstream = null;
		HttpURLConnection httpurlconnection = null;
		InputStream inputstream = null;
		try
		{
			httpurlconnection = (HttpURLConnection)(new URL(apk.downloadUrl)).openConnection();
			// setFollowRedirects is static and applies to every HttpURLConnection in the process,
			// not only this one.
			HttpURLConnection.setFollowRedirects(true);
			httpurlconnection.addRequestProperty("User-Agent", DownloadHelper.getAppstoreAgentInfo(listener.context));
			httpurlconnection.setReadTimeout(20000);
			httpurlconnection.setConnectTimeout(20000);
			// Requests everything from the resume offset, for example "bytes=1000-" when 1000
			// bytes are already on disk.
			httpurlconnection.addRequestProperty("Range", (new StringBuilder()).append("bytes=").append(downloaded).append("-").toString());
			// The connection is only made by getResponseCode, so a cancel here returns before any
			// network traffic; returning true also ends the retry loop.
			if (cancelled.get())
			{
				Logger.log("APKJavaDownloadTask", "DownloadTaskForJava cancel one!");
				return true;
			}
			int responseCode = httpurlconnection.getResponseCode();
			Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("DownloadTaskForJava statusCode:").append(responseCode).toString());
			// 206 means the server honoured the Range header; 200 means it is sending the whole
			// file.
			if (responseCode != 206 && responseCode != 200)
			{
				apk.errorCode = "ERROR_11";
				Logger.log("APKJavaDownloadTask", "DownloadTaskForJava statusCode is not 200 or 206\uFF01");
				return false;
			}
			inputstream = httpurlconnection.getInputStream();
			long contentLength = httpurlconnection.getContentLength();
			Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("DownloadTaskForJava contentLength:").append(contentLength).toString());
			// getContentLength gives -1 when the length is unknown; that is accepted only if the
			// file already holds at least totalSize bytes.
			if (contentLength <= 0L)
			{
				if (apk.totalSize > 0L && downloaded >= apk.totalSize)
				{
					Logger.log("APKJavaDownloadTask", "DownloadTaskForJava already download Success!!");
					return true;
				}
				apk.errorCode = "ERROR_12";
				return false;
			}
			// A 200 reply restarts at byte 0, so the file is opened below without append and
			// overwritten.
			if (responseCode == 200)
				downloaded = 0L;
			// For example, 1000 bytes on disk and a 206 reply with 4000 bytes gives realSize 5000;
			// if totalSize differs, it is replaced and the listener is notified.
			long realSize = contentLength + downloaded;
			if (realSize > 0L && realSize != apk.totalSize)
			{
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("realSize and totalSize not match!! realSize:").append(realSize).append(" totalSize:").append(apk.totalSize).toString());
				apk.totalSize = realSize;
				listener.notifyProgress(-1L);
			}
			bufferedinputstream = new BufferedInputStream(inputstream);
			fileoutputstream = new FileOutputStream(file, downloaded > 0L);
			long lastTime = System.currentTimeMillis();
			// Reads are collected in a 128 KB buffer that is written out when full
			byte abyte0[] = new byte[131072];
			// offset counts the filled bytes of the buffer and each read fills the rest. A write
			// happens only when the buffer reaches 131072 bytes or the stream ends, so
			// completeSize lags downloaded by up to one buffer.
			int offset = 0;
			long lastSize = downloaded;
			while (!cancelled.get())
			{
				long now = System.currentTimeMillis();
				int read = bufferedinputstream.read(abyte0, offset, 131072 - offset);
				if (read == -1)
				{
					if (offset > 0)
					{
						fileoutputstream.write(abyte0, 0, offset);
						apk.completeSize = downloaded;
					}
					break;
				}
				downloaded += read;
				// Speed is in bytes per second, measured over at least 2 s: 500000 bytes in 2500
				// ms gives 200000.
				if (now - lastTime >= 2000L)
				{
					apk.speed = ((downloaded - lastSize) * 1000L) / (now - lastTime);
					listener.notifyProgress(-1L);
					Logger.log("APKJavaDownloadTask", (new StringBuilder()).append(apk.name).append(",downloading:").append(downloaded).append(", ").append(DownloadUtil.getPercent(downloaded, apk.totalSize)).append("%").toString());
					lastSize = downloaded;
					lastTime = now;
				}
				if (read + offset < 131072)
				{
					offset = read + offset;
					continue;
				}
				fileoutputstream.write(abyte0, 0, 131072);
				apk.completeSize = downloaded;
				offset = 0;
			}
			// Also reached when the cancelled flag ends the read loop.
			return true;
		}
		finally
		{
			if (bufferedinputstream != null)
				bufferedinputstream.close();
			if (fileoutputstream != null)
				fileoutputstream.close();
			if (inputstream != null)
				inputstream.close();
			if (httpurlconnection != null)
				httpurlconnection.disconnect();
			// These diagnostics are logged on every exit, success included.
			if (apk != null)
			{
				Logger.logError("APKJavaDownloadTask", (new StringBuilder()).append("\u6E38\u620F\u540D\u5B57:").append(apk.name).toString());
				Logger.logError("APKJavaDownloadTask", (new StringBuilder()).append("\u6E38\u620F\u603B\u5927\u5C0F:").append(apk.totalSize).toString());
				Logger.logError("APKJavaDownloadTask", (new StringBuilder()).append("\u6E38\u620F\u5DF2\u5B8C\u6210\u5927\u5C0F:").append(apk.completeSize).toString());
			}
		}
	}

	/**
	 * Returns true for failure, the reverse of a success flag. It stays false when the task was
	 * cancelled before starting or when downloadWithRetry returns normally.
	 */
	@Override
	public Boolean doInBackground(Void avoid[])
	{
		boolean failed = false;
		if (!cancelled.get())
		{
			try
			{
				downloadWithRetry();
			}
			catch (Exception exception)
			{
				failed = true;
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("\u6E38\u620F\u4E0B\u8F7D\u5F02\u5E38\u4FE1\u606F:").append(exception.getMessage()).append("errorCode:").append(apk.errorCode).toString());
			}
		}
		return Boolean.valueOf(failed);
	}

	@Override
	public void onPostExecute(Boolean boolean1)
	{
		// No failure still needs apk.isComplete() before completion is reported; otherwise the
		// error falls back to ERROR_6 when no code was recorded.
		if (!boolean1.booleanValue())
		{
			if (apk.isComplete())
			{
				Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("DownloadTaskForJava is Succes,and apk Name:").append(apk.name).toString());
				listener.onDownloadComplete();
				return;
			}
			Logger.log("APKJavaDownloadTask", (new StringBuilder()).append("DownloadTaskForJava is Fail!,and apk Name:").append(apk.name).toString());
			if (TextUtils.isEmpty(apk.errorCode))
				apk.errorCode = "ERROR_6";
			listener.onDownloadError(apk.errorCode, true);
			return;
		}
		// A thrown failure reports whatever code the last attempt left, which can be empty.
		listener.onDownloadError(apk.errorCode, true);
	}

	@Override
	public boolean onPreExecute()
	{
		Logger.log("APKJavaDownloadTask", (new StringBuilder()).append(apk.getId()).append(":onPreExecute").toString());
		Logger.log("APKJavaDownloadTask", "\u68C0\u6D4B\u5BB9\u91CF\u662F\u5426\u5DF2\u6EE1\uFF1F");
		// The storage check runs only when a path is given, using the same 0x20000 value as the
		// download buffer size. An empty path skips it and is caught later as ERROR_10, after the
		// URL check, so an empty URL is reported first as ERROR_9.
		if (!TextUtils.isEmpty(apk.fileAbsPath) && StorageChecker.isStorageFull((new File(apk.fileAbsPath)).getParent(), 0x20000L))
		{
			Logger.log("APKJavaDownloadTask", "\u5B58\u50A8\u5DF2\u6EE1\uFF0C\u65E0\u6CD5\u4E0B\u8F7D...");
			listener.onDownloadError("ERROR_2", true);
			return false;
		}
		if (TextUtils.isEmpty(apk.downloadUrl))
		{
			Logger.log("APKJavaDownloadTask", "\u6E38\u620F\u4E0B\u8F7D\u5730\u5740\u4E3A\u7A7A");
			listener.onDownloadError("ERROR_9", true);
			return false;
		}
		if (TextUtils.isEmpty(apk.fileAbsPath))
		{
			Logger.log("APKJavaDownloadTask", "\u6E38\u620F\u5B58\u50A8\u6587\u4EF6\u5939\u5730\u5740\u4E3A\u7A7A");
			listener.onDownloadError("ERROR_10", true);
			return false;
		} else
		{
			return true;
		}
	}

	@Override
	public void onCancelled(Boolean boolean1)
	{
		// Only logs here; the download loops stop on their own by polling the cancelled flag.
		Logger.log("APKJavaDownloadTask", "DownloadTaskForJava -->onCancel!!");
	}
}
