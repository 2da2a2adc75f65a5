/*
 * Keeps the player core libraries listed in the start-up data in step with the device. sync walks
 * each listed package. A zip whose size and CRC32 do not match is downloaded again over HTTP and
 * checked again, and a valid zip is unpacked into the directory CrcChecker derives from its path.
 * The overall result is then stored as the check flag. getLibInfoMap reads the same directories
 * afterwards and maps each type that SoLibraryRegistry finds complete to its .so paths, plus the
 * core type under KERNEL_ID.
 */
package org.velreren.android.coreplayer.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.LibrarysObject;
import org.velreren.basecore.utils.StringUtils;

/**
 * Knows which player core libraries are on the device: downloads the announced zips, checks their
 * size and CRC, unpacks them, and lists the .so files of each complete type.
 */
public class LibInfoProvider {
	public static final String KERNEL_ID = "_KERNEL_ID";
	private static LibInfoProvider instance;

	private final Context context;
	private volatile boolean downloading = false;

	private LibInfoProvider(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized LibInfoProvider getInstance(Context context) {
		// A caller whose application context is a different object gets a fresh instance bound to
		// that context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new LibInfoProvider(context);
		}
		return instance;
	}

	public boolean isDownloading() {
		return downloading;
	}

	/**
	 * "_KERNEL_ID" gives the core type; every other key is a library type id with the full paths of
	 * its .so files. Null when no complete library type is on the device.
	 */
	public LinkedHashMap<String, String[]> getLibInfoMap() {
		// The list is empty until the start-up data carries kernel libraries, and then the method
		// returns null.
		List<LibrarysObject> objList = CrcChecker.getLibInfoList(context);
		if (objList == null || objList.isEmpty()) {
			return null;
		}
		LinkedHashMap<String, String[]> map = new LinkedHashMap<String, String[]>();
		String kernelId = null;
		for (LibrarysObject obj : objList) {
			String dir = CrcChecker.getUnzipDir(CrcChecker.getZipPath(context, obj));
			// An incomplete type is skipped entirely, so a partly unpacked package adds nothing
			// rather than a partial list.
			if (!SoLibraryRegistry.isTypeComplete(new File(dir), obj.zipId)) {
				continue;
			}
			String[] libs = SoLibraryRegistry.prefixLibNames(obj.zipId, dir);
			if (libs != null) {
				map.put(obj.zipId, libs);
				// The core type is overwritten by each complete type in list order, so with
				// several complete types the last one wins.
				kernelId = obj.kernelId;
			}
		}
		// Even when libraries were found, a null core type makes the whole result null.
		if (map.isEmpty() || kernelId == null) {
			return null;
		}
		map.put(KERNEL_ID, new String[]{kernelId});
		return map;
	}

	/**
	 * Fetches every announced zip that is missing or fails its check, and unpacks it. True when all
	 * announced zips are on the device and valid afterwards.
	 */
	public boolean sync(boolean force) {
		List<LibrarysObject> objList = CrcChecker.getLibInfoList(context);
		if (objList == null || objList.isEmpty()) {
			return false;
		}
		// The flag is reset in finally, so an exception thrown by the loop cannot leave
		// isDownloading stuck at true.
		downloading = true;
		boolean allOk = true;
		try {
			for (LibrarysObject obj : objList) {
				String zipPath = CrcChecker.getZipPath(context, obj);
				File zip = new File(zipPath);
				// The size is checked first; && skips the CRC, which reads the whole file,
				// whenever the size already differs.
				boolean valid = CrcChecker.checkFileSize(obj.fileSize, zip) && CrcChecker.checkCrc(zip, obj.crcValue);
				if (!valid && !StringUtils.isEmpty(obj.downloadUrl)) {
					// The download overwrites the zip at the same path and is checked the same
					// way, so a truncated or corrupt transfer still counts as invalid.
					valid = download(obj.downloadUrl, zip)
							&& CrcChecker.checkFileSize(obj.fileSize, zip) && CrcChecker.checkCrc(zip, obj.crcValue);
				}
				if (!valid) {
					// One bad package makes the result false, but the loop goes on with the
					// remaining packages.
					allOk = false;
					continue;
				}
				String dir = CrcChecker.getUnzipDir(zipPath);
				// force unpacks again even into a complete directory; without it, a package is
				// unpacked only when its type is incomplete.
				if (force || !SoLibraryRegistry.isTypeComplete(new File(dir), obj.zipId)) {
					allOk &= unzip(zip, new File(dir));
				}
			}
		} finally {
			downloading = false;
		}
		// The flag is written only when the loop ends normally. An empty list returns false
		// earlier and leaves the flag untouched.
		CrcChecker.setCheckFlag(context, allOk ? "1" : "0");
		return allOk;
	}

	private boolean download(String url, File target) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ApiHost.toLocalIfExample(url)).openConnection();
			// Timeouts are 15 s to connect and 30 s per read, and any status other than 200 counts
			// as failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) {
				return false;
			}
			return copy(conn.getInputStream(), target);
		} catch (IOException e) {
			Logger.b("qiyippsplay", "updatelib", "download failed " + e.getMessage());
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private boolean unzip(File zip, File dir) {
		dir.mkdirs();
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new java.io.FileInputStream(zip));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// Only the last name component of each entry is kept, so files in sub-folders land
				// flat in dir, and entries with the same name overwrite one another.
				File out = new File(dir, new File(entry.getName()).getName());
				if (!entry.isDirectory() && !copyEntry(in, out)) {
					// The first failed entry ends the unpacking with false; entries already
					// written stay on disk.
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static boolean copy(InputStream in, File target) throws IOException {
		try {
			return copyEntry(in, target);
		} finally {
			// The network stream is closed even when writing fails.
			in.close();
		}
	}

	private static boolean copyEntry(InputStream in, File target) {
		OutputStream out = null;
		try {
			File parent = target.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			// FileOutputStream truncates an existing target, so a shorter download fully replaces
			// the old file.
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
