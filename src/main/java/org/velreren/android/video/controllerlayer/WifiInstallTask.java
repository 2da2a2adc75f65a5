package org.velreren.android.video.controllerlayer;

import android.content.Context;

import java.util.List;

/**
 * Starts, without a notification, the downloads of the apps the server listed for Wi-Fi.
 */
class WifiInstallTask implements Runnable {
	private Context context;
	private List list;

	WifiInstallTask(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		for (Object url : list) {
			if (url != null && String.valueOf(url).length() > 0) {
				AppDownloadManager.getInstance().startDownload(context, String.valueOf(url), null, null);
			}
		}
	}
}
