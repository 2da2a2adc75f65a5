/*
 * Static store of the upload task lists on disk. setFileDir and setUid choose the directory and
 * the user, and every save or load maps to a file named upload_<user>_<kind>.json with kind
 * "pending" or "uploaded". A list is written as a JSON array of strings made by
 * UploadInfoUtils.taskToString and read back with stringToTask. The public methods all lock the
 * class, so changes to the directory or user never interleave with a read or write.
 */
package com.iqiyi.video.upload.ppq;

import android.text.TextUtils;

import com.iqiyi.video.upload.ppq.utils.UploadInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.basecore.utils.FileRecorderHelper;

/**
 * 当前用户的上传任务列表（待上传、已上传）保存在文件目录中，每个用户一对文件
 */
public class UploadConfig {
	private static final String TAG = "UploadConfig";

	private static String fileDir;
	private static String uid;

	public static synchronized void setFileDir(String dir) {
		fileDir = dir;
	}

	public static synchronized void setUid(String userId) {
		uid = userId;
	}

	public static synchronized String getUid() {
		return uid;
	}

	public static synchronized void savePendingTasks(List<UploadTask> tasks) {
		save(getFile("pending"), tasks);
	}

	public static synchronized void saveUploadedTasks(List<UploadTask> tasks) {
		save(getFile("uploaded"), tasks);
	}

	public static synchronized ArrayList<UploadTask> loadPendingTasks() {
		return load(getFile("pending"));
	}

	public static synchronized ArrayList<UploadTask> loadUploadedTasks() {
		return load(getFile("uploaded"));
	}

	/**
	 * Without a set directory the global context's files directory is used; with neither it
	 * returns null, so save writes nothing and load returns an empty list. An empty uid becomes
	 * "guest": uid "123" and kind "pending" give upload_123_pending.json.
	 */
	private static File getFile(String kind) {
		String dir = fileDir;
		if (TextUtils.isEmpty(dir)) {
			if (QYVideoLib.s_globalContext == null) {
				return null;
			}
			dir = QYVideoLib.s_globalContext.getFilesDir().getAbsolutePath();
		}
		String user = TextUtils.isEmpty(uid) ? "guest" : uid;
		return new File(dir, "upload_" + user + "_" + kind + ".json");
	}

	private static void save(File file, List<UploadTask> tasks) {
		if (file == null || tasks == null) {
			return;
		}
		JSONArray array = new JSONArray();
		// Each task becomes one string element of the array, taken from a copy of the caller's
		// list.
		for (UploadTask task : new ArrayList<UploadTask>(tasks)) {
			array.put(UploadInfoUtils.taskToString(task));
		}
		// A failed write is only logged; callers are not told.
		if (!FileRecorderHelper.string2File(array.toString(), file.getPath())) {
			Logger.log(TAG, "save failed: " + file);
		}
	}

	private static ArrayList<UploadTask> load(File file) {
		ArrayList<UploadTask> tasks = new ArrayList<UploadTask>();
		String text = file == null ? null : FileRecorderHelper.file2String(file, "UTF-8");
		// No text means no saved list, so an empty list is returned.
		if (text == null) {
			return tasks;
		}
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				// Entries that convert to null are skipped; an exception ends the loop but keeps
				// the tasks read so far, so a failure at index 2 still returns the first two, and
				// unparsable text returns none.
				UploadTask task = UploadInfoUtils.stringToTask(array.optString(i));
				if (task != null) {
					tasks.add(task);
				}
			}
		} catch (Exception e) {
			Logger.log(TAG, "load failed: " + e.getMessage());
		}
		return tasks;
	}
}
