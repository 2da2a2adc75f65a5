package org.velreren.android.coreplayer.library;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;

/**
 * Runs a library update off the main thread: syncs the library zips, loads what is new and tells
 * the loader's callback.
 */
public class UpdateTask implements Runnable {
	private final CoreLoader owner;
	private final boolean appLaunching;

	public UpdateTask(CoreLoader owner, boolean appLaunching) {
		this.owner = owner;
		this.appLaunching = appLaunching;
	}

	@Override
	public void run() {
		boolean synced = owner.syncLibs(QYVideoLib.s_globalContext);
		Logger.b("qiyippsplay", "updatelib", "sync result = " + synced + ", appLaunching = " + appLaunching);
		if (synced) {
			owner.initAndLoad(QYVideoLib.s_globalContext);
			if (!appLaunching) {
				owner.activateCore();
			}
			owner.sendDownloadFinishBroadcast();
		}
		owner.setAsyncEnabled(synced);
		owner.notifyCallback();
	}
}
