/*
 * Runnable that, while the My page still has an activity and a view, sets the setIfShowSettingNavi
 * flag to true and shows the settings-mode tip as a long toast. A detached page skips both, so the
 * flag stays unset.
 */
package org.velreren.android.video.ui.phone;

import android.widget.Toast;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.R;

/**
 * 列表设置模式的一次性提示：显示后记下，不再显示
 */
class SettingNaviRunnable implements Runnable {

	private final PhoneMyMainUIN page;

	SettingNaviRunnable(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.getActivity() == null || page.getView() == null) {
			return;
		}
		SharedPreferencesFactory.setIfShowSettingNavi(page.getActivity(), true);
		Toast.makeText(page.getActivity(), R.string.video_ui_setting_navi_tips, Toast.LENGTH_LONG).show();
	}
}
