package org.velreren.basecore.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files kept under the app's files directory, one sub-folder per use (e.g.
 * content_cache), one file per key.
 */
public class FileRecorderHelper {

	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * The file for fileName under folder in the app's files directory; the folder is created when
	 * missing, the file is not.
	 */
	public static File getFile(Context context, String folder, String fileName) {
		File dir = new File(context.getFilesDir(), folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	/**
	 * Writes content to the file at path, replacing what it held; false when it could not be
	 * written.
	 */
	public static boolean string2File(String content, String path) {
		if (path == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write((content == null ? "" : content).getBytes(DEFAULT_CHARSET));
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The file's text in the charset given (UTF-8 when null); null when the file is missing or
	 * cannot be read.
	 */
	public static String file2String(File file, String charset) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString(charset == null ? DEFAULT_CHARSET : charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes the file for fileName under folder; true when it is gone. */
	public static boolean deleteFile(Context context, String folder, String fileName) {
		File file = getFile(context, folder, fileName);
		return !file.exists() || file.delete();
	}
}
