// Stands in for the native player core's download creator (the native handle is never created here, so it stays 0).
package com.iqiyi.player.nativemediaplayer.loader.impl;

import com.iqiyi.player.nativemediaplayer.Environment;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;

public class DownloadCreator implements IDownloadCreator {
	private final Environment environment;
	private long native_download_creator = 0;

	public DownloadCreator(Environment environment) {
		this.environment = environment;
	}

	public long GetNativeDownloadCreator() {
		return native_download_creator;
	}

	public void ClearDownloadCreator() {
		native_download_creator = 0;
	}
}
