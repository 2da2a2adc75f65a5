// Stands in for the native HCDN/Cube (P2P) download engine: its tasks download over plain HTTP. A task made
// from album/episode ids downloads the video that the download interface (ApiHost.getDownloadHost) names.
package com.velreren.hcdndownloader;

import org.velreren.android.corejar.common.ApiHost;

public class HCDNDownloaderCreator {
	private static final String VERSION = "0.0.0.0";

	/** The engine's own directory (dbPath of InitCubeCreator); a relative file path is kept in it
	 * (in the temporary directory when there is none). */
	private String dbPath;

	public String GetVersion() {
		return VERSION;
	}

	public boolean InitCubeCreator(int companyId, int product, int platform, String param1, String param2,
			String param3, String clientNetPath, String dbPath, String curlPath) {
		this.dbPath = dbPath;
		return true;
	}

	public HCDNDownloaderTask CreateTask(String albumId, String tvId, String vid, String filePath,
			String userUuid, String passportId, String passportCookie, String qypid, boolean isVip) {
		String url = ApiHost.getDownloadHost() + "?aid=" + encode(albumId) + "&tvid=" + encode(tvId)
				+ "&vid=" + encode(vid) + "&qypid=" + encode(qypid);
		return new HCDNDownloaderTask(url, resolve(filePath));
	}

	private String resolve(String filePath) {
		if (filePath == null || new java.io.File(filePath).isAbsolute()) {
			return filePath;
		}
		String dir = dbPath != null ? dbPath : System.getProperty("java.io.tmpdir");
		return new java.io.File(dir, filePath).getAbsolutePath();
	}

	public HCDNDownloaderTask CreateTaskByUrl(String url, String type, String filePath, String dir,
			String qypid, String fid) {
		return new HCDNDownloaderTask(url, resolve(filePath));
	}

	public void DestroryTask(HCDNDownloaderTask task) {
		if (task != null) {
			task.Stop(0);
		}
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return java.net.URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return value;
		}
	}
}
