// Stand-in for the file download library's service client: downloads over plain HTTP on a thread.
package org.velreren.basecore.filedownload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.basecore.filedownload.FileDownloadStatus.DownloadConfiguration;

/**
 * Client of the download service. initFileDownloadService must run first; each instance then
 * downloads the configurations added to it into the app's download directory, telling its callback
 * every status change (running, then done or failed).
 */
public class FileDownloadInterface {

	public interface InitCallback {
		void onInited();
	}

	public interface DownloadCallback {
		void onStatusChanged(FileDownloadStatus status);
	}

	private static volatile boolean sInited = false;
	private static Context sContext;

	private final DownloadCallback callback;
	private final String type;

	public FileDownloadInterface(DownloadCallback callback, String type) {
		this.callback = callback;
		this.type = type;
	}

	public static boolean isInited() {
		return sInited;
	}

	public static void initFileDownloadService(Context context, InitCallback callback) {
		if (context != null) {
			sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		sInited = true;
		if (callback != null) {
			callback.onInited();
		}
	}

	public void addDownload(final DownloadConfiguration configuration) {
		if (configuration == null) {
			return;
		}
		if (configuration.getType() == null) {
			configuration.setType(type);
		}
		final FileDownloadStatus status = new FileDownloadStatus(configuration);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(status);
			}
		}, "FileDownload").start();
	}

	private void notifyStatus(FileDownloadStatus status, int value) {
		status.status = value;
		if (callback != null) {
			callback.onStatusChanged(status);
		}
	}

	private File targetFile(DownloadConfiguration c) {
		File dir;
		if (c.downloadPath != null) {
			dir = new File(c.downloadPath);
		} else if (sContext != null && sContext.getExternalFilesDir(null) != null) {
			dir = new File(sContext.getExternalFilesDir(null), "download");
		} else if (sContext != null) {
			dir = new File(sContext.getFilesDir(), "download");
		} else {
			dir = new File(System.getProperty("java.io.tmpdir"), "download");
		}
		dir.mkdirs();
		String name = c.fileName;
		if (name == null) {
			String path = c.downloadUrl;
			int q = path.indexOf('?');
			if (q >= 0) {
				path = path.substring(0, q);
			}
			name = path.substring(path.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = "download_" + Math.abs(c.downloadUrl.hashCode());
			}
		}
		return new File(dir, name);
	}

	private void download(FileDownloadStatus status) {
		DownloadConfiguration c = status.mDownloadConfiguration;
		notifyStatus(status, FileDownloadStatus.STATUS_RUNNING);
		HttpURLConnection conn = null;
		File file = null;
		try {
			file = targetFile(c);
			conn = (HttpURLConnection) new URL(c.downloadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			status.totalBytes = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					status.downloadedBytes += n;
				}
			} finally {
				out.close();
				in.close();
			}
			status.setDownloadedPath(file.getAbsolutePath());
			notifyStatus(status, FileDownloadStatus.STATUS_SUCCESSFUL);
		} catch (Exception e) {
			if (file != null) {
				file.delete();
			}
			notifyStatus(status, FileDownloadStatus.STATUS_FAILED);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
