/*
 * Keeps one status-bar notification for uploads under a fixed id, so each progress, complete or
 * error post replaces the last one. Every notify method returns at once when show is false or the
 * task is null. notifyUpdated cancels the notification right away, while notifyChanged cancels it
 * only when UploadManager reports zero pending tasks. Without a NotificationManager nothing is
 * posted, and a failure while building or posting is swallowed.
 */
package com.iqiyi.video.upload.ppq;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传的状态栏通知：进度、完成、出错；没有任务时取消
 */
public class UploadNotifier {
	private static final int NOTIFICATION_ID = 0x55504c44;
	private static UploadNotifier instance;

	private final Context context;
	private final NotificationManager manager;

	private UploadNotifier(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized UploadNotifier getInstance(Context context) {
		if (instance == null) {
			// Holds the application context when there is one. The first caller's context wins,
			// and later calls get the same instance whatever context they pass.
			instance = new UploadNotifier(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public void notifyProgress(boolean show, int percent, UploadTask task) {
		if (!show || task == null) {
			return;
		}
		NotificationCompat.Builder builder = newBuilder(task)
				.setContentText(percent + "%")
				.setProgress(100, Math.max(0, Math.min(100, percent)), false)
				.setOngoing(true);
		post(builder);
	}

	public void notifyComplete(boolean show, UploadTask task) {
		if (!show || task == null) {
			return;
		}
		post(newBuilder(task).setContentText("上传完成").setAutoCancel(true));
	}

	public void notifyError(boolean show, UploadTask task) {
		if (!show || task == null) {
			return;
		}
		post(newBuilder(task).setContentText("上传失败").setAutoCancel(true));
	}

	/** 任务被修改（暂停等）：去掉进行中的通知 */
	public void notifyUpdated() {
		if (manager != null) {
			manager.cancel(NOTIFICATION_ID);
		}
	}

	/** 任务被删除：没有待上传的任务时去掉通知 */
	public void notifyChanged(boolean show) {
		// The count is read at call time, so the notification stays up while other tasks still
		// wait.
		if (manager != null && UploadManager.getInstance(context).getPendingTaskCount() == 0) {
			manager.cancel(NOTIFICATION_ID);
		}
	}

	private NotificationCompat.Builder newBuilder(UploadTask task) {
		return new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(task.getTitle() == null ? "" : task.getTitle());
	}

	private void post(NotificationCompat.Builder builder) {
		if (manager == null) {
			return;
		}
		try {
			manager.notify(NOTIFICATION_ID, builder.build());
		} catch (RuntimeException e) {
			// no notification (e.g. no icon)
		}
	}
}
