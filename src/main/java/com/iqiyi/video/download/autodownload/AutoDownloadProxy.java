/*
 * Implements AutoDownloadService by forwarding each message to the DownloadMessageController
 * singleton, obtained with the library's global context. requestMessage returns that controller's
 * reply unchanged.
 */
package com.iqiyi.video.download.autodownload;

import org.teldetix.video.download.AutoDownloadService;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

import com.iqiyi.video.download.controller.DownloadMessageController;

public class AutoDownloadProxy implements AutoDownloadService {
	@Override
	public void deliverMessage(DownloadMessage msg) {
		DownloadMessageController.getInstance(QYVideoLib.s_globalContext).deliverMessage(msg);
	}

	@Override
	public DownloadMessage requestMessage(DownloadMessage msg) {
		return DownloadMessageController.getInstance(QYVideoLib.s_globalContext).requestMessage(msg);
	}
}
