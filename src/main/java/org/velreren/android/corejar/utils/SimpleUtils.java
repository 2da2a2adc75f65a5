package org.velreren.android.corejar.utils;

import java.io.File;

/**
 * Small path helpers of the download records.
 */
public class SimpleUtils {

	/**
	 * Full path of a downloaded file: its directory and its name, with one separator between
	 * them whether or not the directory ends with one.
	 */
	public static String getDownloadFilePath(String downloadFileDir, String fileName) {
		String dir = downloadFileDir == null ? "" : downloadFileDir;
		String name = fileName == null ? "" : fileName;
		if (dir.length() == 0 || dir.endsWith(File.separator)) {
			return dir + name;
		}
		return dir + File.separator + name;
	}
}
