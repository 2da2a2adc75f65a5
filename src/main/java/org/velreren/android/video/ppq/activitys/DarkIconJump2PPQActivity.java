/*
 * On launch it finishes at once, sends the user to the home screen and records a click event. If a
 * saved APK download path exists, it then opens the package installer view for that file. onResume
 * and onPause only report lifecycle to the statistics controller.
 */
package org.velreren.android.video.ppq.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class DarkIconJump2PPQActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_IconGray", "点击图标");
		// MODE_MULTI_PROCESS makes this read see a value written by another process.
		SharedPreferences shared = getSharedPreferences("downloadapppath",
				Context.MODE_MULTI_PROCESS);
		String path = shared.getString("PPQ_APK_DOWNLOAD_PATH", "");
		Logger.e("DarkIconJump2PPQActivity", path);
		File apkFile = new File(path);
		Logger.e("DarkIconJump2PPQActivity", "exists = " + apkFile.exists());
		// An empty path stops here, after the home screen is shown. File existence is only logged,
		// so any non-empty path is opened even if the file is missing.
		if (StringUtils.isEmpty(path)) {
			return;
		}
		Intent intent2 = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(path));
		intent2.setDataAndType(uri, "application/vnd.android.package-archive");
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent2);
	}

	@Override
	protected void onPause() {
		super.onPause();
        IResearchStatisticsController.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        IResearchStatisticsController.onResume(this);
	}
}
