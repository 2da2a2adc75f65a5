/*
 * Runnable that exitPuma submits to DownloadExecutor.executor: while holding
 * DownloadCallbackProcessor.lock, it destroys the owner's download creator if one exists and nulls
 * the field, so a repeated run does nothing.
 */
package com.iqiyi.video.download.ipc;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import org.velreren.android.corejar.log.Logger;

class PumaExitTask implements Runnable {
	final DownloadCallbackProcessor owner;
	
	PumaExitTask(DownloadCallbackProcessor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (DownloadCallbackProcessor.lock) {
			if(null != owner.downloadCreator )
			{
				NativeMediaPlayer.DestroyDownloadCreator(owner.downloadCreator);
				Logger.log("CallBackProcesser", "exitPuma success!");
				owner.downloadCreator = null;
			}
		}
	}
}
