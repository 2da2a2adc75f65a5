// Stand-in for the file download library's service client: downloads over plain HTTP on a thread.
package org.velreren.basecore.filedownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.filedownload.FileDownloadStatus.DownloadConfiguration;

/**
 * Client of the download service. initFileDownloadService must run first; each instance then
 * downloads the configurations added to it into the app's download directory, telling its callback
 * every status change (running, then done or failed). A download with a notification configuration
 * shows its state in a notification whose click sends the status to the configured service
 * (extra INTENT_KEY_FOR_FILE_DOWNLOAD_STATUS).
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
		// Only the application context is stored and the callback runs at once. No service is
		// bound, and isInited turns true even with a null context.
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

	/**
	 * This is called from the download thread, so the callback never runs on the main thread.
	 */
	private void notifyStatus(FileDownloadStatus status, int value) {
		status.status = value;
		showNotification(status);
		if (callback != null) {
			callback.onStatusChanged(status);
		}
	}

	private void showNotification(FileDownloadStatus status) {
		FileDownloadNotificationConfiguration notification = status.mDownloadConfiguration.fileDownloadNotification;
		if (notification == null || sContext == null) {
			return;
		}
		try {
			NotificationManager nm = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm == null) {
				return;
			}
			String channelId = "file_download";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				nm.createNotificationChannel(new NotificationChannel(channelId, "Downloads", NotificationManager.IMPORTANCE_LOW));
			}
			String text;
			switch (status.status) {
			case FileDownloadStatus.STATUS_PAUSED:
				text = notification.pausedText;
				break;
			case FileDownloadStatus.STATUS_SUCCESSFUL:
				text = notification.completedText + " " + notification.clickText;
				break;
			case FileDownloadStatus.STATUS_FAILED:
				text = notification.failedText;
				break;
			default:
				text = notification.title;
				break;
			}
			RemoteViews views = new RemoteViews(sContext.getPackageName(), notification.layoutId);
			views.setTextViewText(notification.statusViewId, text);
			// Percent done: 5242880 of 10485760 bytes gives 50. An unknown length (-1) shows 0,
			// with an indeterminate bar while running.
			int progress = status.totalBytes > 0 ? (int) (status.downloadedBytes * 100 / status.totalBytes) : 0;
			views.setProgressBar(notification.progressBarId, 100, status.status == FileDownloadStatus.STATUS_SUCCESSFUL ? 100 : progress,
					status.status == FileDownloadStatus.STATUS_RUNNING && status.totalBytes <= 0);
			// The URL's hash keys both the notification and its PendingIntent, so each new status
			// of one download replaces the last notification.
			int id = Math.abs(status.mDownloadConfiguration.downloadUrl.hashCode());
			Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(sContext, channelId)
					: new Notification.Builder(sContext);
			builder.setSmallIcon(notification.iconId).setContent(views).setContentTitle(notification.title).setContentText(text)
					.setAutoCancel(status.status == FileDownloadStatus.STATUS_SUCCESSFUL);
			if (notification.serviceClass != null) {
				Intent intent = new Intent(sContext, notification.serviceClass);
				intent.putExtra("INTENT_KEY_FOR_FILE_DOWNLOAD_STATUS", status);
				builder.setContentIntent(PendingIntent.getService(sContext, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
			nm.notify(id, builder.build());
		} catch (Exception e) {
			// a notification that cannot be shown does not stop the download
		}
	}

	private File targetFile(DownloadConfiguration config) {
		File dir;
		if (config.downloadPath != null) {
			dir = new File(config.downloadPath);
		} else if (sContext != null && sContext.getExternalFilesDir(null) != null) {
			dir = new File(sContext.getExternalFilesDir(null), "download");
		} else if (sContext != null) {
			dir = new File(sContext.getFilesDir(), "download");
		} else {
			dir = new File(System.getProperty("java.io.tmpdir"), "download");
		}
		dir.mkdirs();
		String name = config.fileName;
		if (name == null) {
			String path = config.downloadUrl;
			int queryStart = path.indexOf('?');
			if (queryStart >= 0) {
				path = path.substring(0, queryStart);
			}
			// Without a fileName, the last path segment before the query is used: a/b/app.apk?x=1
			// gives app.apk.
			name = path.substring(path.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = "download_" + Math.abs(config.downloadUrl.hashCode());
			}
		}
		return new File(dir, name);
	}

	private void download(FileDownloadStatus status) {
		DownloadConfiguration config = status.mDownloadConfiguration;
		notifyStatus(status, FileDownloadStatus.STATUS_RUNNING);
		HttpURLConnection conn = null;
		File file = null;
		try {
			file = targetFile(config);
			conn = (HttpURLConnection) new URL(ApiHost.toLocalIfExample(config.downloadUrl)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any code but 200 fails the download and deletes the file. No Range is sent, so each
			// attempt starts over.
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
