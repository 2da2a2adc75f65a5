/*
 * Decides at startup how a plugin should be brought up to date and tells the state machine which
 * way to go. It first makes sure a plugin apk exists under the app's private plugins directory,
 * taking it from the bundled assets or from a newer, matching apk in the public Downloads folder.
 * It then compares the local version with the server configuration, if that configuration has
 * already been requested, and sends one of load, silent download or forced download. The work runs
 * when the state machine calls execute.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.wallet.core.fsm.Executable;
import com.baidu.wallet.core.fsm.FsmHandler;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManagerHelper;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class PluginUpdateTask implements Executable {
	private static final String TAG = PluginUpdateTask.class.getSimpleName();
	protected FsmHandler callback;
	protected Context context;
	protected String pluginName;
	/**
	 * Becomes the files directory plus "/plugins/"; every local apk path is this prefix plus the
	 * plugin name plus ".apk".
	 */
	private String pluginsDir = "";

	public PluginUpdateTask(Context context, String pluginName,
			FsmHandler fsmHandler) {
		this.context = context;
		this.pluginsDir = (this.context.getFilesDir() + "/") + "plugins" + "/";
		this.pluginName = pluginName;
		this.callback = fsmHandler;
	}

	private void updatePlugin() {
		// True when a usable local plugin apk is present after the asset and download steps below.
		boolean isCopyFromAsset;
		if (hasLocalPlugin(this.pluginName)) {
			isCopyFromAsset = installFromAssets(this.pluginName);
		} else {
			isCopyFromAsset = copyFromAssets(this.pluginName);
		}
		if (hasNewerDownloadedApk(this.pluginName)) {
			installFromDownloads(this.pluginName);
			// Installing from Downloads can delete the local apk when both copies fail, so the
			// flag is checked again against the file itself.
			isCopyFromAsset = isCopyFromAsset && hasLocalPlugin(this.pluginName);
		}
		if (PluginUpgradeUtils.getInstance()
				.ismIsRequestConfigInfo()
				&& getPluginData(this.pluginName) != null) {
			// Example: local "1.0", server "1.1", update flag not "0" and no forced update gives a
			// silent download; a missing local apk turns it into a forced download.
			if (isUpdateRequired(this.pluginName)) {
				if (PluginUpgradeUtils.getInstance()
						.isConfigInfoForceUpdate(this.pluginName)
						|| !isCopyFromAsset) {
					this.callback
							.sendEvent(EventEnum.EVENT_FORCEDOWNLOAD
									.getValue());
				} else {
					this.callback
							.sendEvent(EventEnum.EVENT_SLIENTDOWNLOAD
									.getValue());
				}
			} else {
				this.callback.sendEvent(EventEnum.EVENT_LOAD
						.getValue());
			}
		} else if (isCopyFromAsset) {
			this.callback.sendEvent(EventEnum.EVENT_LOAD.getValue());
			PluginUpgradeUtils.getInstance()
					.getPluginConfigFromServer(this.context, null);
		} else {
			this.callback
					.sendEvent(EventEnum.EVENT_FORCEDOWNLOAD.getValue());
		}
	}

	// Copies the plugin apk bundled in the assets into the plugins directory.
	private boolean copyFromAssets(String name) {
		// Returns false when the asset can't be opened or copied; any exception is swallowed and
		// logged.
		String targetPath = (this.pluginsDir + name) + ".apk";
		String assetPath = ("plugins/" + name) + ".apk";
		boolean copied = false;
		InputStream stream = null;
		try {
			stream = this.context.getAssets().open(assetPath);
			if (stream != null) {
				File dir = new File(this.pluginsDir);
				if (!dir.exists()) {
					// mkdir creates only the last level, which is enough because the app's files
					// directory already exists.
					dir.mkdir();
				}
				copied = FileCopyUtils.copyToFile(stream, new File(targetPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return copied;
	}

	private boolean hasLocalPlugin(String name) {
		return new File((this.pluginsDir + name) + ".apk").exists();
	}

	// Replaces the installed plugin with the bundled one when the bundled version is newer.
	private boolean installFromAssets(String name) {
		// The bundled apk is first copied to a backup file so that its version can be read and
		// compared before the installed apk is replaced.
		String backupPath = (this.pluginsDir + name) + "_backup" + ".apk";
		String pluginPath = (this.pluginsDir + name) + ".apk";
		InputStream stream;
		boolean copied = true;
		boolean restored = true;
		try {
			stream = this.context.getAssets().open(("plugins/" + name) + ".apk");
			if (stream != null) {
				File dir = new File(this.pluginsDir);
				if (!dir.exists()) {
					dir.mkdir();
				}
				File backupFile = new File(backupPath);
				copied = FileCopyUtils.copyToFile(stream, backupFile);
				try {
					String backupVersion = PluginUpgradeUtils.getVersionName(
							this.context, backupPath);
					String installedVersion = PluginUpgradeUtils.getVersionName(
							this.context, pluginPath);
					if (PluginUpgradeUtils.getInstance().compareToIgnoreCase(
							backupVersion, installedVersion) > 0) {
						// If the copy over the installed apk throws, restored stays false and the
						// method reports that no usable plugin is left.
						restored = false;
						PluginManagerHelper.clearPlugin(this.context, name);
						FileCopyUtils.copy(backupFile, new File(pluginPath));
						restored = true;
					}
					backupFile.delete();
				} catch (IOException e) {
					e.printStackTrace();
					backupFile.delete();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// When the asset cannot be opened, the installed plugin is kept and still counts as
			// usable.
			return true;
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return restored;
	}

	private PluginData getPluginData(String name) {
		return (PluginData) PluginUpgradeUtils
				.getInstance().getmUpdatePluginDatas().get(name);
	}

	/**
	 * Returns false when the server's update flag is "0" or the local version string equals the
	 * server's, ignoring case. Example: local "2.1.0", server "2.1.0" needs no update.
	 */
	private boolean isUpdateRequired(String name) {
		String versionName = PluginUpgradeUtils.getVersionName(
				this.context,
				(this.pluginsDir + name) + ".apk");
		String serverVersion;
		PluginData pluginData = getPluginData(name);
		boolean noUpdate;
		if (pluginData != null) {
			serverVersion = pluginData.version;
			noUpdate = "0".equalsIgnoreCase(pluginData.update);
		} else {
			serverVersion = "";
			noUpdate = false;
		}
		if (noUpdate || PluginUpgradeUtils.getInstance()
				.equalsIgnoreCase(versionName, serverVersion)) {
			return false;
		}
		return true;
	}

	/**
	 * True only when the downloaded apk exists, its version is higher than the installed one (if
	 * one is installed) and its signatures match the installed archive's.
	 */
	private boolean hasNewerDownloadedApk(String name) {
		String downloadedPath = (((Environment.getExternalStorageDirectory() + "/")
				+ Environment.DIRECTORY_DOWNLOADS + "/") + name)
				+ ".apk";
		File file = new File(downloadedPath);
		String installedPath = (this.pluginsDir + name) + ".apk";
		String installedVersion = PluginUpgradeUtils
				.getVersionName(this.context, installedPath);
		String downloadedVersion = PluginUpgradeUtils.getVersionName(this.context,
				downloadedPath);
		if (!file.exists()
				|| (new File(installedPath).exists() && PluginUpgradeUtils.getInstance().compareToIgnoreCase(
						downloadedVersion, installedVersion) <= 0)
				|| !isSignedLike(downloadedPath, installedPath)) {
			return false;
		}
		return true;
	}

	// The public download directory is writable by other apps: an apk there replaces the plugin only
	// when it carries the same signing certificates as the installed one (first copied from the assets).
	private boolean isSignedLike(String apkPath, String installedPath) {
		PackageManager packageManager = this.context.getPackageManager();
		PackageInfo apk = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		PackageInfo installed = packageManager.getPackageArchiveInfo(installedPath, PackageManager.GET_SIGNATURES);
		return apk != null && installed != null && apk.signatures != null && apk.signatures.length > 0
				&& Arrays.equals(apk.signatures, installed.signatures);
	}

	/**
	 * The loaded plugin is cleared before its apk is overwritten, and the downloaded apk is
	 * deleted on every path so it is not installed again next time.
	 */
	private void installFromDownloads(String name) {
		PluginManagerHelper.clearPlugin(this.context, name);
		String pluginPath = (this.pluginsDir + name) + ".apk";
		String downloadedPath = ((Environment.getExternalStorageDirectory() + "/")
				+ Environment.DIRECTORY_DOWNLOADS + "/")
				+ name + ".apk";
		try {
			FileCopyUtils.copy(new File(downloadedPath), new File(pluginPath));
			new File(downloadedPath).delete();
		} catch (IOException e) {
			e.printStackTrace();
			new File(downloadedPath).delete();
			// Falls back to the bundled copy; if that fails too, the local apk is removed so that
			// hasLocalPlugin reports it missing.
			if (!copyFromAssets(name)) {
				new File(pluginPath).delete();
			}
		} catch (Throwable throwable) {
			new File(downloadedPath).delete();
			throw throwable;
		}
	}

	@Override
	public void execute() {
		updatePlugin();
	}
}
