/*
 * Dialog button handler that closes the dialog, then on a new thread empties the internal and
 * external cache directories. It then posts MSG_CACHE_CLEARED to the static handler, whose toast
 * runs on the main looper.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

/**
 * "Clear" in the clear-cache dialog: the app's cache files are deleted in the background.
 */
class CacheClearListener implements DialogInterface.OnClickListener {

	private final PhoneSettingHomeFragment fragment;

	CacheClearListener(PhoneSettingHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The context is captured before the thread starts; if it is null, nothing is deleted.
		final Context context = fragment.settingActivity;
		if (context == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				delete(context.getCacheDir());
				if (context.getExternalCacheDir() != null) {
					delete(context.getExternalCacheDir());
				}
				// This is sent even if some files could not be deleted.
				PhoneSettingHomeFragment.handler.sendEmptyMessage(HomeHandler.MSG_CACHE_CLEARED);
			}
		}).start();
	}

	/**
	 * Deletes the contents of dir depth first and leaves dir itself. A directory is emptied before
	 * its own delete is tried, and failed deletes are ignored.
	 */
	private static void delete(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delete(file);
			}
			file.delete();
		}
	}
}
