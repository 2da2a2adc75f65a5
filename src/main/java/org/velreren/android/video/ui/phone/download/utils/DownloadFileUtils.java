/*
 * Returns the last segment of a slash-separated path, or null when there is none.
 */
package org.velreren.android.video.ui.phone.download.utils;

import android.text.TextUtils;

/**
 * 下载文件路径的小工具
 */
public class DownloadFileUtils {

	/**
	 * 路径最后一段（文件名），路径为空时为 null
	 */
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		String name = path;
		// Trailing slashes are removed first: "/a/b/" becomes "/a/b" and then "b"; "/" becomes
		// empty and returns null.
		while (name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}
		int slash = name.lastIndexOf('/');
		// A path without any slash is returned whole.
		name = slash >= 0 ? name.substring(slash + 1) : name;
		return name.length() == 0 ? null : name;
	}
}
