package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;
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

public class PluginUpdateTask implements Executable {
	private static final String TAG = PluginUpdateTask.class.getSimpleName();
	protected FsmHandler callback;
	protected Context context;
	protected String pluginName;
	private String pluginsDir = "";

	public PluginUpdateTask(Context context2, String str,
			FsmHandler fsmHandler) {
		this.context = context2;
		this.pluginsDir = (this.context.getFilesDir() + "/") + "plugins" + "/";
		this.pluginName = str;
		this.callback = fsmHandler;
	}

	private void updatePlugin() {
		boolean isCopyFromAsset;
		if (hasLocalPlugin(this.pluginName)) {
			isCopyFromAsset = installFromAssets(this.pluginName);
		} else {
			isCopyFromAsset = copyFromAssets(this.pluginName);
		}
		if (hasNewerDownloadedApk(this.pluginName)) {
			installFromDownloads(this.pluginName);
			isCopyFromAsset = isCopyFromAsset && hasLocalPlugin(this.pluginName);
		}
		if (PluginUpgradeUtils.getInstance()
				.ismIsRequestConfigInfo()
				&& getPluginData(this.pluginName) != null) {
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
	private boolean copyFromAssets(String str) {
		String targetPath = (this.pluginsDir + str) + ".apk";
		String assetPath = ("plugins/" + str) + ".apk";
		boolean copied = false;
		InputStream stream = null;
		try {
			stream = this.context.getAssets().open(assetPath);
			if (stream != null) {
				File dir = new File(this.pluginsDir);
				if (!dir.exists()) {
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

	private boolean hasLocalPlugin(String str) {
		return new File((this.pluginsDir + str) + ".apk").exists();
	}

	// Replaces the installed plugin with the bundled one when the bundled version is newer.
	private boolean installFromAssets(String str) {
		String backupPath = (this.pluginsDir + str) + "_backup" + ".apk";
		String pluginPath = (this.pluginsDir + str) + ".apk";
		InputStream stream;
		boolean copied = true;
		boolean restored = true;
		try {
			stream = this.context.getAssets().open(("plugins/" + str) + ".apk");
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
						restored = false;
						PluginManagerHelper.clearPlugin(this.context, str);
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
			return true;
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return restored;
	}

	private PluginData getPluginData(String str) {
		return (PluginData) PluginUpgradeUtils
				.getInstance().getmUpdatePluginDatas().get(str);
	}

	private boolean isUpdateRequired(String str) {
		String versionName = PluginUpgradeUtils.getVersionName(
				this.context,
				(this.pluginsDir + str) + ".apk");
		String str2;
		PluginData pluginData = getPluginData(str);
		boolean z;
		if (pluginData != null) {
			str2 = pluginData.version;
			z = "0".equalsIgnoreCase(pluginData.update);
		} else {
			str2 = "";
			z = false;
		}
		if (z || PluginUpgradeUtils.getInstance()
				.equalsIgnoreCase(versionName, str2)) {
			return false;
		}
		return true;
	}

	private boolean hasNewerDownloadedApk(String str) {
		String str2 = (((Environment.getExternalStorageDirectory() + "/")
				+ Environment.DIRECTORY_DOWNLOADS + "/") + str)
				+ ".apk";
		File file = new File(str2);
		str = (this.pluginsDir + str) + ".apk";
		String versionName = PluginUpgradeUtils
				.getVersionName(this.context, str);
		String versionName2 = PluginUpgradeUtils.getVersionName(this.context,
				str2);
		if (!file.exists()
				|| (new File(str).exists() && PluginUpgradeUtils.getInstance().compareToIgnoreCase(
						versionName2, versionName) <= 0)) {
			return false;
		}
		return true;
	}

	private void installFromDownloads(String str) {
		PluginManagerHelper.clearPlugin(this.context, str);
		String name = str;
		String str2 = (this.pluginsDir + str) + ".apk";
		str = ((Environment.getExternalStorageDirectory() + "/")
				+ Environment.DIRECTORY_DOWNLOADS + "/")
				+ str + ".apk";
		try {
			FileCopyUtils.copy(new File(str), new File(str2));
			new File(str).delete();
		} catch (IOException e) {
			e.printStackTrace();
			new File(str).delete();
			if (!copyFromAssets(name)) {
				new File(str2).delete();
			}
		} catch (Throwable th) {
			new File(str).delete();
			throw th;
		}
	}

	@Override
	public void execute() {
		updatePlugin();
	}
}
