package org.velreren.android.plugin.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import org.velreren.android.plugin.utils.PluginNotifier;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * Opens a plugin page for the host: the extras name the plugin package, the page address and the
 * entry source, and go on to the plugin with the rest. A plugin that is not installed is reported.
 */
public class PluginTransferActivity extends Activity {
	public static final String KEY_TARGET_PACKAGE = "target_package";
	public static final String KEY_TARGET_URL = "target_url";
	public static final String KEY_SOURCE_TYPE = "source_type";
	public static final String EXTRA_TYPE = "extra_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent from = getIntent();
		String pkg = from.getStringExtra(KEY_TARGET_PACKAGE);
		if (TextUtils.isEmpty(pkg) || !CMPackageManagerImpl.getInstance(this).isPackageInstalled(pkg)) {
			PluginNotifier.getInstance().showMessage(this, "插件未安装", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(from);
			intent.setComponent(new ComponentName(pkg, pkg + ".MainActivity"));
			ProxyEnvironmentNew.enterProxy(this, null, intent, pkg);
		}
		finish();
	}
}
