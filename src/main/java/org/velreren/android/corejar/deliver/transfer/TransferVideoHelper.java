package org.velreren.android.corejar.deliver.transfer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the offline download directory where the video transfer feature reads it, in its own
 * preferences file.
 */
public class TransferVideoHelper {

	private static final String PREFERENCE_NAME = "video_transfer_preference";
	private static final String KEY_DOWNLOAD_DIR = "TRANSFER_DOWNLOAD_DIR";

	/** A null or empty dir removes the stored one. */
	public static void setTransferDownloadDirPath(Context context, String dir) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		if (dir == null || dir.length() == 0) {
			sp.edit().remove(KEY_DOWNLOAD_DIR).commit();
		} else {
			sp.edit().putString(KEY_DOWNLOAD_DIR, dir).commit();
		}
	}
}
