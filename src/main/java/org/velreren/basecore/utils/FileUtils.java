package org.velreren.basecore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * File helpers: install a downloaded APK, read a gzip file bundled in res/raw.
 */
public class FileUtils {

	/**
	 * Opens the system installer for the APK.
	 */
	public static void installApkFile(Context context, File file) {
		if (context == null || file == null || !file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The text of the gzip file res/raw/name (UTF-8), or null when there is none.
	 */
	public static String readGzipDataFromRowFile(Context context, String name) {
		if (context == null || name == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if (id == 0) {
			return null;
		}
		InputStream in = null;
		try {
			in = new GZIPInputStream(context.getResources().openRawResource(id));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
