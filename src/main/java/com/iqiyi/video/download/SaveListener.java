/*
 * Waits for a save callback and then posts message code 5 to the downloader's handler, carrying
 * the item list captured when the listener was built.
 */
package com.iqiyi.video.download;

import android.os.Message;

import java.util.List;

import org.velreren.android.corejar.log.Logger;

class SaveListener implements SaveCallback {
	final QiyiDownloader downloader;

	final List items;

	SaveListener(QiyiDownloader downloader, List items) {
		this.downloader = downloader;
		this.items = items;
	}

	@Override
	public void onSuccess(List items) {
		Logger.log("BaseQiyiDownloader", "saveToPersistence addSuccess!");
		Message msg = downloader.handler.obtainMessage(5);
		// Sends the list given to the constructor, not the list passed to onSuccess.
		msg.obj = this.items;
		downloader.handler.sendMessage(msg);
	}
}
