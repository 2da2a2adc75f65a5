/*
 * Joins the serialize() text of each entity in a set with '#' and stores the result through
 * AutoDownloadConfig.setAutoEntity, where AutoDownloadController.loadEntitiesFromPrefs later
 * splits it back apart. It runs as a Runnable on the download executor.
 */
package com.iqiyi.video.download.autodownload;

import java.util.Iterator;
import java.util.Set;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.autodownload.AutoEntity;

/**
 * 将内存里的专辑列表数据保存到SP中
 * */
class AlbumListSaveTask implements Runnable {

	final AutoDownloadController controller;
	final Set<AutoEntity> entities;

	AlbumListSaveTask(AutoDownloadController controller, Set<AutoEntity> entities) {
		this.controller = controller;
		this.entities = entities;
	}

	@Override
	public void run() {
		StringBuilder sb = new StringBuilder();
		Iterator<AutoEntity> it = entities.iterator();
		AutoEntity itemT;
		while (it.hasNext()) {
			itemT = it.next();
			sb.append(itemT.serialize()).append("#");
		}
		// Drops the trailing separator. For example, "A#B#" becomes "A#B". An empty set gives an
		// empty string, and storing it clears the saved list.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		Logger.log("AutoDownloadController", "updateAlbumListToSP:" + sb.toString());
		AutoDownloadConfig.getInstance().setAutoEntity(sb.toString());
		DebugLogger.logMessage("updateAlbumListToSP:" + sb.toString());
	}
}
